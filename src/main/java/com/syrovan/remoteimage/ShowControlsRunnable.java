/*
 * Makes the playback control view visible. DownloadRunnable posts it last after a successful open,
 * so it runs after ShowPlaybackViewsRunnable.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowControlsRunnable implements Runnable {
    final DownloadRunnable parent;
    
    ShowControlsRunnable(DownloadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.playControlView.setVisibility(View.VISIBLE);
    }
}
