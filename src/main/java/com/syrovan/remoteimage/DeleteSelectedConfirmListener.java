/*
 * Confirm action of the multi-select delete dialog: it picks the cloud or SD delete from the
 * activity's cloudMode and always closes the dialog afterwards.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class DeleteSelectedConfirmListener implements View.OnClickListener {
    final DeleteSelectedClickListener owner;

    DeleteSelectedConfirmListener(DeleteSelectedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Deletes the selected items of the list shown; the grid is told of the change by the
        // task the delete posts. The dialog closes either way. The cloud delete calls the web
        // service, so it runs off the UI thread.
        if (owner.activity.cloudMode) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    owner.activity.deleteSelectedCloudImages();
                }
            }).start();
        } else {
            // The SD delete runs on the UI thread and finishes before dismiss below.
            owner.activity.deleteSelectedSdImages();
        }
        // For the cloud case this runs right after the thread starts, so the dialog closes before
        // the delete is done.
        owner.activity.deleteDialog.dismiss();
    }
}
