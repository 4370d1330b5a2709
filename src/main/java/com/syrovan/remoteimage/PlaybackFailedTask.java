/*
 * Undoes LoadingViewsTask after a failed open: the play controls and the pager show again and the
 * loading bar hides.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class PlaybackFailedTask implements Runnable {
  final StartPlaybackTask task;

  PlaybackFailedTask(StartPlaybackTask task) {
      this.task = task;
  }

  public final void run() {
      this.task.activity.playControlView.setVisibility(View.VISIBLE);
      this.task.activity.viewPager.setVisibility(View.VISIBLE);
      this.task.activity.loadingBar.setVisibility(View.GONE);
  }
}
