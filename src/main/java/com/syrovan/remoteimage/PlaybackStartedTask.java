/*
 * Posted by StartPlaybackTask after a successful open: the loading bar hides and playbackContent
 * shows in place of the pager.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class PlaybackStartedTask implements Runnable {
  final StartPlaybackTask task;

  PlaybackStartedTask(StartPlaybackTask task) {
      this.task = task;
  }

  public final void run() {
      // INVISIBLE keeps the pager's layout space while playback shows.
      this.task.activity.viewPager.setVisibility(View.INVISIBLE);
      this.task.activity.loadingBar.setVisibility(View.GONE);
      this.task.activity.playbackContent.setVisibility(View.VISIBLE);
  }
}
