package com.syrovan.remoteimage;

final class RefreshAdapterTask implements Runnable {
    final RemoteImageActivity activity;

    RefreshAdapterTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Hides progress and redraws the list after its data has changed.
        activity.progressDialog.hide();
        activity.listAdapter.notifyDataSetChanged();
    }
}
