/*
 * Switches the viewer to playback once a recording opens: the pager goes INVISIBLE and keeps its
 * layout space, the loading bar hides and playbackContent shows.
 */
package com.syrovan.more;

import android.view.View;

/**
 * 开始播放时的任务类
 */
final class ShowPlayingRunnable implements Runnable {
	final StartLocalPlaybackRunnable playTask;

	ShowPlayingRunnable(StartLocalPlaybackRunnable playTask) {
		this.playTask = playTask;
	}

	@Override
	public void run() {
		playTask.activity.viewPager.setVisibility(View.INVISIBLE);
		playTask.activity.loadingBar.setVisibility(View.GONE);
		playTask.activity.playbackContent.setVisibility(View.VISIBLE);
	}
}
