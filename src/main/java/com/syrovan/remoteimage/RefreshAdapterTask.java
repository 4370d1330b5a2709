package com.syrovan.remoteimage;

final class RefreshAdapterTask implements Runnable {
    final RemoteImageActivity activity;

    RefreshAdapterTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Hides progress and redraws the list after its data has changed.
        activity.loadingDialog.dismiss();
        activity.sdAdapter.notifyDataSetChanged();
        // The deleted items were the selection, so nothing is selected now.
        activity.selectedCount = 0;
        activity.updateSelectedCount();
    }
}
