/*
 * Stops local recording playback when a handle is held. A nonzero result triggers one more stop
 * attempt, whose result is ignored, and the handle is reset to -1 either way.
 */
package com.syrovan.more;

import com.syrovan.home2.DeviceController;

final class StopPlaybackRunnable implements Runnable {
	final ImageShowActivity activity;

	StopPlaybackRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.playbackHandle != -1) {
			int result = DeviceController.getInstance().getJni().stopLocalPlayback(
					activity.playbackHandle);
			if (result == 0) {
				activity.playbackHandle = -1;
			} else {
				DeviceController.getInstance().getJni().stopLocalPlayback(
						activity.playbackHandle);
				activity.playbackHandle = -1;
			}
		}
	}
}
