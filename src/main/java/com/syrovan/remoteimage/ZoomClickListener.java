/*
 * Click handler that, after a successful device login, sizes playbackContent for the current
 * orientation and starts playback; if the login fails it shows a toast and playback does not
 * start.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class ZoomClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  ZoomClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      RelativeLayout.LayoutParams layoutParams;
      if(RemoteImgSDShowActivity.ensureDeviceLogin()) {
          // measureImageSize runs before imageWidth and imageHeight are read in the portrait
          // branch below.
          RemoteImgSDShowActivity.measureImageSize(this.activity);
          // Fullscreen uses MATCH_PARENT. Windowed mode restores the stored imageWidth and
          // imageHeight.
          if(RemoteImgSDShowActivity.isLandscape(this.activity)) {
              layoutParams = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
              layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
              layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
              this.activity.playbackContent.setLayoutParams(layoutParams);
          } else {
              layoutParams = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
              layoutParams.height = this.activity.imageHeight;
              layoutParams.width = this.activity.imageWidth;
              this.activity.playbackContent.setLayoutParams(layoutParams);
          }

          // startPlayback comes after the resize, so the session opens into a view already sized
          // for this orientation.
          RemoteImgSDShowActivity.startPlayback(this.activity);
          return;
      }
      Toast.makeText(this.activity, "登陆设备失败", Toast.LENGTH_SHORT).show();
  }
}
