/*
 * Restores the viewer after a recording fails to open: it shows the play button and the pager and
 * hides the loading bar.
 */
package com.syrovan.more;

import android.view.View;

/**
 * 显示播放失败UI的任务类
 */
final class ShowFailedRunnable implements Runnable {
	final StartLocalPlaybackRunnable playTask;

	ShowFailedRunnable(StartLocalPlaybackRunnable playTask) {
		this.playTask = playTask;
	}

	@Override
	public void run() {
		playTask.activity.playControlButton.setVisibility(View.VISIBLE);
		playTask.activity.loadingBar.setVisibility(View.GONE);
		playTask.activity.viewPager.setVisibility(View.VISIBLE);
	}
}
