/*
 * Closes the delete dialog, then shows the loading dialog; these are the same two steps as
 * RefreshPanelsTask.
 */
package com.syrovan.remoteimage;

final class RefreshPanelsAltTask implements Runnable {
    final RemoteImageActivity activity;

    RefreshPanelsAltTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.deleteDialog.dismiss();
        activity.loadingDialog.show();
    }
}
