/*
 * Pauses the remote session held in playHandle; the result is ignored and playing is left as it
 * was, unlike PlaybackPauseToggleTask.
 */
package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

final class PausePlaybackTask implements Runnable {
  final RemoteImgSDShowActivity activity;

  PausePlaybackTask(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void run() {
      DeviceController.getInstance().getJni().pauseRemotePlayback(this.activity.playHandle);
  }
}
