package com.syrovan.remoteimage;

/**
 * Restores the controls and the pager and hides the loading bar after a failed open.
 */
final class PlaybackFailedTask implements Runnable {
  final StartPlaybackTask task;

  PlaybackFailedTask(StartPlaybackTask task) {
      this.task = task;
  }

  public final void run() {
      this.task.activity.playControlView.setVisibility(0);
      this.task.activity.viewPager.setVisibility(0);
      this.task.activity.loadingBar.setVisibility(8);
  }
}
