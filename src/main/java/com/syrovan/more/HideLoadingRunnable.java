package com.syrovan.more;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
	final ImagePageChangeListener pageListener;

	HideLoadingRunnable(ImagePageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void run() {
		// Hides the playback surface so the pager's picture is visible again.
		pageListener.activity.playbackContent.setVisibility(View.GONE);
	}

}
