/*
 * Opens the current recording through the JNI layer and updates the viewer from the result. A
 * handle other than -1 posts the playing UI, resets progress, stores the recorded length and marks
 * the activity as playing. A handle of -1 posts the failure UI, marks the activity as not playing
 * and toasts the failure a second later.
 */
package com.syrovan.more;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

/**
 * 开始本地播放任务类
 */
final class StartLocalPlaybackRunnable implements Runnable {
	final ImageShowActivity activity;

	StartLocalPlaybackRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HMDefines.LocalPlaybackRes result = new HMDefines.LocalPlaybackRes();

		// 开始本地录像的播放并获取播放句柄
		activity.playbackHandle = DeviceController.getInstance().getJni().startLocalPlayback(
				activity.recordPath, result);
		// If the activity stopped during the call, nothing more is done; the returned handle stays
		// in playbackHandle.
		if (activity.stopped)
			return;

		// 若句柄有效，显示播放画面；否则，设置播放失败标志位
		if (activity.playbackHandle != -1) {
			activity.handler.post(new ShowPlayingRunnable(this));
			activity.resetProgress();
			activity.duration = result.recordLength;
			activity.handler.sendEmptyMessage(0);

			// 开启本地录像播放成功
			activity.systemUiShown = false;
			activity.playing = true;
			// The icon refresh reads playing, so it must follow the flag update.
			activity.updatePlayIcon();
		} else {
			activity.handler.post(new ShowFailedRunnable(this));
			activity.playbackHandle = -1; // 无效句柄
			activity.systemUiShown = true;
			activity.playing = false; // 未处于播放状态
			activity.updatePlayIcon(); // 更新图标

			if (!activity.stopped)
				activity.handler.postDelayed(new OpenFailToastRunnable(this), 1000);
		}
	}
}
