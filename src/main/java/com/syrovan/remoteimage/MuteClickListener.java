/*
 * Forwards the volume tap to the static toggleMute on RemoteImgSDShowActivity, passing in the
 * activity it was built with.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Volume button: mutes or unmutes the music stream.
 */
final class MuteClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  MuteClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      RemoteImgSDShowActivity.toggleMute(activity);
  }
}
