/*
 * Toggles the remote session between paused and playing through the JNI layer, then refreshes the
 * play icon.
 */
package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

final class PlaybackPauseToggleTask implements Runnable {
	final RemoteImgSDShowActivity activity;

  PlaybackPauseToggleTask(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  public final void run() {
      if(this.activity.playing) {
          // playing flips only when the JNI call returns 0; any other result leaves playing and
          // the icon as they were.
          if(DeviceController.getInstance().getJni().pauseRemotePlayback(this.activity.playHandle) == 0) {
            this.activity.playing = false;
          }
      } else if(DeviceController.getInstance().getJni().resumeRemotePlayback(this.activity.playHandle) == 0) {
          this.activity.playing = true;
      }

      if(!this.activity.destroyed) {
          this.activity.updatePlayIcon();
      }
  }
}
