/*
 * Hides the loading bar and shows a short toast. DownloadRunnable posts it to playbackHandler one
 * second after local playback fails to open.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.Toast;

final class OpenFailedRunnable implements Runnable {
    final DownloadRunnable parent;
    
    OpenFailedRunnable(DownloadRunnable downloadRunnable) {
        this.parent = downloadRunnable;
    }

    @Override
    public final void run() {
        parent.activity.loadingBar.setVisibility(View.GONE);
        Toast.makeText(parent.activity, "打开录像失败", Toast.LENGTH_SHORT).show();
    }
}
