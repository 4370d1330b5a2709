/*
 * Opens the grid screen's delete confirmation and gives both dialog buttons listeners that hold
 * this object, so both reach the same RemoteImageActivity.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class DeleteSelectedClickListener implements View.OnClickListener {
    /**
     * Read through owner.activity by the confirm and cancel listeners.
     */
    final RemoteImageActivity activity;

    DeleteSelectedClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click shows the delete dialog and sets fresh confirm and cancel listeners.
        activity.deleteDialog.show();
        activity.deleteDialog.setOkListener(new DeleteSelectedConfirmListener(this));
        activity.deleteDialog.setCancelListener(new DeleteSelectedCancelListener(this));
    }
}
