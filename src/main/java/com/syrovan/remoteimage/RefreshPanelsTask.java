/*
 * Dismisses the delete dialog and shows the loading dialog, which DeleteResultTask and
 * RefreshAdapterTask later dismiss.
 */
package com.syrovan.remoteimage;

final class RefreshPanelsTask implements Runnable {
    final RemoteImageActivity activity;

    RefreshPanelsTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.deleteDialog.dismiss();
        activity.loadingDialog.show();
    }
}
