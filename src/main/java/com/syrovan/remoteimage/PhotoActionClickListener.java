/*
 * Click handler that passes the tap straight to the activity's static capturePicture.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class PhotoActionClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  PhotoActionClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      RemoteImgSDShowActivity.capturePicture(activity);
  }
}
