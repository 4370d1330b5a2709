/*
 * Shows a short toast saying the recording failed to open; PlaybackStartTask posts it one second
 * after a failed open.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class ShowOpenFailTask implements Runnable {
    final PlaybackStartTask starter;

    ShowOpenFailTask(PlaybackStartTask starter) { this.starter = starter;
    }
    public final void run() {
        Toast.makeText(starter.activity, "打开录像失败", Toast.LENGTH_SHORT).show();
    }
}
