/*
 * Puts the activity into its loading state: the play controls and the pager go away and the
 * loading bar shows, which PlaybackFailedTask later undoes.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class LoadingViewsTask implements Runnable {
  final RemoteImgSDShowActivity activity;

  LoadingViewsTask(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void run() {
      this.activity.playControlView.setVisibility(View.GONE);
      this.activity.loadingBar.setVisibility(View.VISIBLE);
      this.activity.viewPager.setVisibility(View.GONE);
  }
}
