package com.syrovan.remoteimage;

import android.view.View;

final class PlaybackStartedTask implements Runnable {
  final StartPlaybackTask task;

  PlaybackStartedTask(StartPlaybackTask task) {
      this.task = task;
  }

  public final void run() {
      // 4 is INVISIBLE, so the pager keeps its layout space while playback shows.
      this.task.activity.viewPager.setVisibility(4);
      this.task.activity.loadingBar.setVisibility(View.GONE);
      this.task.activity.playbackContent.setVisibility(View.VISIBLE);
  }
}
