/*
 * Handles a tap on the delete button that DeleteModeItemLongClickListener revealed, using the row
 * position captured when the button was bound.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {
    final DeleteModeItemLongClickListener listener;
    final int position;

    DeleteItemClickListener(DeleteModeItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Deletes the record first so that the list reload, split width and capacity text reflect
        // it. It then leaves delete mode so the next long press starts fresh.
        this.listener.activity.deleteDownloadedRecord(this.position);
        this.listener.activity.showRecords("1");
        this.listener.activity.updateSplitWidth();
        this.listener.activity.sdCapacity.setText(this.listener.activity.getCapacityText());
        this.listener.activity.deleteMode = false;
    }
}
