/*
 * Handles a long press on a downloaded-list row by picking the first of three cases that applies.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.R;

final class DeleteModeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RemoteDownloadActivity activity;

    DeleteModeItemLongClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // In delete mode, the adapter is set again to redraw the rows, and delete mode ends.
        if (this.activity.deleteMode) {
            this.activity.downloadedList.setAdapter(this.activity.cursorAdapter);
            this.activity.deleteMode = false;
        } else if (view.findViewById(R.id.btn_downloaded_delete).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.btn_downloaded_delete).setVisibility(View.GONE);
        } else {
            // Otherwise delete mode starts, and this row's button is shown and bound to this
            // position.
            this.activity.deleteMode = true;
            view.findViewById(R.id.btn_downloaded_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_downloaded_delete).setOnClickListener(new DeleteItemClickListener(this, position));
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
