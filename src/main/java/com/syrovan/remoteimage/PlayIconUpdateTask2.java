/*
 * Sets playLocalView to the pause icon while playing is true and to the play icon otherwise, so
 * the icon offers the opposite action.
 */
package com.syrovan.remoteimage;

import com.syrovan.client.R;

final class PlayIconUpdateTask2 implements Runnable {
  final RemoteImgSDShowActivity activity;

  PlayIconUpdateTask2(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void run() {
      if(this.activity.playing) {
          this.activity.playLocalView.setImageResource(R.drawable.video_icon_pause);
      } else {
          this.activity.playLocalView.setImageResource(R.drawable.video_icon_play);
      }

  }
}
