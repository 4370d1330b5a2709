/*
 * Queued by startPlayback through the UI handler, so the play button turns into the loading bar on
 * the UI thread while the worker starts the recording.
 */
package com.syrovan.more;

import android.view.View;

/**
 * 显示加载进度任务类
 */
final class ShowLoadingRunnable implements Runnable {
	final ImageShowActivity activity;

	ShowLoadingRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Swaps the play button for the loading bar.
		activity.playControlButton.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.VISIBLE);
	}
}
