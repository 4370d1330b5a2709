/*
 * Opens RemoteDownloadActivity with download_state set to "0"; the activity's stopPlayback is
 * called first, before the new screen is started.
 */
package com.syrovan.remoteimage;

import android.content.Intent;
import android.view.View;

final class OpenDownloadListClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  OpenDownloadListClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      RemoteImgSDShowActivity.stopPlayback(this.activity);
      this.activity.startActivity((new Intent()).setClass(this.activity, RemoteDownloadActivity.class).putExtra("download_state", "0"));
  }
}
