/*
 * Play button handler: while autoPlay is set, which StartPlaybackTask does after a failed open,
 * the flag is cleared and a new session is started; otherwise the click goes to
 * postPlayControlTask.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class PlayButtonClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  PlayButtonClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      if(this.activity.autoPlay) {
          this.activity.autoPlay = false;
          RemoteImgSDShowActivity.startPlayback(activity);
      } else {
          RemoteImgSDShowActivity.postPlayControlTask(activity);
      }

  }
}
