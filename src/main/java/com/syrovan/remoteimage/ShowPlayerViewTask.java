package com.syrovan.remoteimage;

import android.view.View;

final class ShowPlayerViewTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    ShowPlayerViewTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
