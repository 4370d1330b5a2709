/*
 * Shows a short toast saying the recording failed to open; StartLocalPlaybackRunnable posts it
 * with a one-second delay.
 */
package com.syrovan.more;

import android.widget.Toast;

/**
 * 打开播放失败Toast任务类
 */
final class OpenFailToastRunnable implements Runnable {
	final StartLocalPlaybackRunnable playTask;

	OpenFailToastRunnable(StartLocalPlaybackRunnable playTask) {
		this.playTask = playTask;
	}

	@Override
	public void run() {
		Toast.makeText(playTask.activity, "打开录像失败", Toast.LENGTH_SHORT).show();
	}
}
