/*
 * Hides the activity's loading view on the queue it is posted to; PlaybackStartTask posts it after
 * a successful open.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class HideContentOnStartTask implements Runnable {
    final PlaybackStartTask starter;

    HideContentOnStartTask(PlaybackStartTask starter) { this.starter = starter;
    }
    public final void run() {
        starter.activity.loadingView.setVisibility(View.GONE);
    }
}
