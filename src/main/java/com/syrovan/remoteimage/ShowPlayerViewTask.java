package com.syrovan.remoteimage;

final class ShowPlayerViewTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    ShowPlayerViewTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE, so this shows the loading view.
        this.activity.loadingView.setVisibility(0);
    }
}
