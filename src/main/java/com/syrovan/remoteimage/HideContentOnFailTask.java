package com.syrovan.remoteimage;

import android.view.View;

final class HideContentOnFailTask implements Runnable {
    final PlaybackStartTask starter;

    HideContentOnFailTask(PlaybackStartTask PlaybackStartTask1) { this.starter = PlaybackStartTask1;
    }
    /**
     * Hides the loading view after a failed open, so it does not stay visible.
     */
    public final void run() {
        starter.activity.loadingView.setVisibility(View.GONE);
    }
}
