package com.syrovan.remoteimage;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

/**
 * Opens remote playback from playStartMillis to playEndMillis. View changes are posted to the
 * handler rather than made here.
 */
final class StartPlaybackTask implements Runnable {
  final RemoteImgSDShowActivity activity;
  
  StartPlaybackTask(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void run() {
      // The record's times are read before the new session is requested.
      boolean timesRead = RemoteImgSDShowActivity.loadRecordTimes(activity);
      HMDefines.RemotePlaybackParm parm = new HMDefines.RemotePlaybackParm();
      parm.channel = 0;
      parm.playbackMode = 2;
      parm.startTime = activity.playStartMillis;
      parm.stopTime = activity.playEndMillis;
      HMDefines.RemotePlaybackRes res = new HMDefines.RemotePlaybackRes();
      // The result is the handle that pause, resume and stop take; -1 means the open failed, as
      // it does for a record time that could not be read.
      activity.playHandle = !timesRead ? -1 : DeviceController.getInstance().getJni().startRemotePlayback(
              DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, parm, res);
      // Nothing more to do once the activity is gone
      if(!activity.destroyed) {
          if(activity.playHandle != -1) {
              activity.handler.post(new PlaybackStartedTask(this));
              RemoteImgSDShowActivity.registerInterruptReceiver(activity);
              this.activity.handler.sendEmptyMessage(0);
              // With autoPlay cleared, the next play-button tap goes to pausePlayback.
              this.activity.autoPlay = false;
              this.activity.playing = true;
              this.activity.updatePlayIcon();
          }else {
              this.activity.handler.post(new PlaybackFailedTask(this));
              this.activity.playHandle = -1;
              // With autoPlay set, the next play-button tap tries to open playback again.
              this.activity.autoPlay = true;
              this.activity.playing = false;
              this.activity.updatePlayIcon();
              if(!activity.destroyed) {
                  // The error toast follows one second later and is skipped if the activity is
                  // already destroyed.
                  this.activity.handler.postDelayed(new PlaybackErrorToastTask(this), 1000L);
              }
          }
      }

  }
}
