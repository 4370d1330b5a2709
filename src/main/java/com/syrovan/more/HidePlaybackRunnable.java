/*
 * Reaches ImageShowActivity through the page listener it holds and collapses the playback view;
 * because it touches a View, it must run on the UI thread.
 */
package com.syrovan.more;

import android.view.View;

final class HidePlaybackRunnable implements Runnable {
	final ImagePageChangeListener pageListener;

	HidePlaybackRunnable(ImagePageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void run() {
		// Hides the playback surface so the pager's picture is visible again.
		pageListener.activity.playbackContent.setVisibility(View.GONE);
	}

}
