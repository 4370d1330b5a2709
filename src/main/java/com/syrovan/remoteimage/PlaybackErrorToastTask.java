/*
 * Shows a short failure toast on the activity; StartPlaybackTask posts it with a one-second delay
 * after a failed open.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class PlaybackErrorToastTask implements Runnable {
  final StartPlaybackTask task;

  PlaybackErrorToastTask(StartPlaybackTask task) {
      this.task = task;
  }

  public final void run() {
      Toast.makeText(this.task.activity, "打开录像失败", Toast.LENGTH_SHORT).show();
  }
}
