/*
 * Shows the playback content, makes the pager invisible while keeping its layout space, and
 * removes the loading bar. DownloadRunnable posts it once local playback has opened.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowPlaybackViewsRunnable implements Runnable {
    final DownloadRunnable parent;

    ShowPlaybackViewsRunnable(DownloadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.pager.setVisibility(View.INVISIBLE);
        parent.activity.loadingBar.setVisibility(View.GONE);
        parent.activity.playbackContent.setVisibility(View.VISIBLE);
    }
}
