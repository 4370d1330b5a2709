package com.syrovan.remoteimage;

import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.syrovan.client.R;

/**
 * Adapts the playback layout to a new orientation. It changes views, so it must run on the UI
 * thread.
 */
final class OrientationLayoutUpdater implements Runnable {
  final RemoteImgSDShowActivity activity;
  final Configuration configuration;

  OrientationLayoutUpdater(RemoteImgSDShowActivity activity, Configuration configuration) {
      this.activity = activity;
      this.configuration = configuration;
  }

  public final void run() {
      RelativeLayout.LayoutParams layoutParams;
      // Landscape: fullscreen playback with the title and bottom bars hidden
      if(this.configuration.orientation == 2) {
          // Clears FLAG_FORCE_NOT_FULLSCREEN before adding FLAG_FULLSCREEN so the two window flags
          // are never set together.
          this.activity.getWindow().clearFlags(2048);
          this.activity.getWindow().addFlags(1024);
          layoutParams = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
          // -1 is MATCH_PARENT, so the player fills the screen.
          layoutParams.height = -1;
          layoutParams.width = -1;
          this.activity.playbackContent.setLayoutParams(layoutParams);
          this.activity.findViewById(R.id.rl_browse_botton).setVisibility(8);
          this.activity.findViewById(R.id.rl_imagebrowse_title).setVisibility(8);
          this.activity.pagerBackButton.setVisibility(0);
      } else {
          // Portrait restores the windowed flags, the stored image size and the title and bottom
          // bars.
          this.activity.getWindow().clearFlags(1024);
          this.activity.getWindow().addFlags(2048);
          layoutParams = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
          // imageWidth and imageHeight must already hold the windowed size before a switch back to
          // portrait.
          layoutParams.height = this.activity.imageHeight;
          layoutParams.width = this.activity.imageWidth;
          this.activity.playbackContent.setLayoutParams(layoutParams);
          this.activity.findViewById(R.id.rl_browse_botton).setVisibility(0);
          this.activity.findViewById(R.id.rl_imagebrowse_title).setVisibility(0);
          this.activity.pagerBackButton.setVisibility(8);
      }

  }
}
