/*
 * Runnable that makes the player screen's loading view visible, so it can be posted to whichever
 * thread owns that view.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowLoadingViewTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    ShowLoadingViewTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
