/*
 * Pauses a playing recording or resumes a paused one through the JNI layer, and flips playing only
 * when the call returns 0.
 */
package com.syrovan.more;

import com.syrovan.home2.DeviceController;

/**
 * 播放暂停任务类
 */
final class TogglePlaybackRunnable implements Runnable {
	final ImageShowActivity activity;

	TogglePlaybackRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.playing) {
			// 暂停录像播放
			int result = DeviceController.getInstance().getJni().pauseLocalPlayback(
					activity.playbackHandle);
			if (result == 0) {
				// 操作成功
				activity.playing = false;
			}
		} else {
			// 恢复录像播放
			int result = DeviceController.getInstance().getJni().resumeLocalPlayback(
					activity.playbackHandle);
			if (result == 0) {
				// 操作成功
				activity.playing = true;
			}
		}

		// A failed call leaves playing unchanged, and the icon refresh is skipped once the
		// activity has stopped.
		if (!activity.stopped)
			activity.updatePlayIcon();
	}
}
