package com.syrovan.more;

import android.view.View;

/**
 * 无视频任务类
 */
final class ShowNoVideoRunnable implements Runnable {
	final ImageShowActivity activity;

	ShowNoVideoRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Swaps the play button for the loading bar.
		activity.playControlButton.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.VISIBLE);
	}
}
