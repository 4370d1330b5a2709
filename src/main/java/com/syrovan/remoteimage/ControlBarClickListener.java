package com.syrovan.remoteimage;

import android.view.View;

/**
 * Click listener that shows or hides the playback control bar.
 */
final class ControlBarClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  ControlBarClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      RemoteImgSDShowActivity.toggleMute(activity);
  }
}
