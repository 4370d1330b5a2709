/*
 * Runnable that applies a configuration change to the playback layout. Landscape makes the window
 * fullscreen and stretches playbackContent over it; any other orientation restores the windowed
 * size kept in imageWidth and imageHeight. The title bar, bottom bar and pagerBackButton are
 * toggled in opposite directions, so pagerBackButton shows only in landscape.
 */
package com.syrovan.remoteimage;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syrovan.client.R;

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
      if(this.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // The opposite flag is cleared before the new one is added, so the two flags are not
          // both set after this runs.
          this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
          this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          // The params are changed in place and then set again, because setLayoutParams is what
          // makes the view lay itself out at the new size.
          layoutParams = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
          // The player fills the screen.
          layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
          layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
          this.activity.playbackContent.setLayoutParams(layoutParams);
          this.activity.findViewById(R.id.rl_browse_botton).setVisibility(View.GONE);
          this.activity.findViewById(R.id.rl_imagebrowse_title).setVisibility(View.GONE);
          this.activity.pagerBackButton.setVisibility(View.VISIBLE);
      } else {
          // Any orientation other than landscape, including an undefined one, takes this windowed
          // branch.
          this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
          layoutParams = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
          layoutParams.height = this.activity.imageHeight;
          layoutParams.width = this.activity.imageWidth;
          this.activity.playbackContent.setLayoutParams(layoutParams);
          this.activity.findViewById(R.id.rl_browse_botton).setVisibility(View.VISIBLE);
          this.activity.findViewById(R.id.rl_imagebrowse_title).setVisibility(View.VISIBLE);
          this.activity.pagerBackButton.setVisibility(View.GONE);
      }

  }
}
