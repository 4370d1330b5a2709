/*
 * Hides the activity's loading view on the queue it is posted to; PlaybackStartTask posts it after
 * a failed open.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class HideContentOnFailTask implements Runnable {
    final PlaybackStartTask starter;

    HideContentOnFailTask(PlaybackStartTask starter) { this.starter = starter;
    }
    public final void run() {
        starter.activity.loadingView.setVisibility(View.GONE);
    }
}
