/*
 * Tap handler on the storage settings screen that shows progress and queues TogglePlaybackTask,
 * which calls back into this listener's activity from a pool thread.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.utility.TaskExecutor;

// Shows progress and runs TogglePlaybackTask in the background on click
final class PlaybackClickListener implements View.OnClickListener {
	PlaybackClickListener(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		// Progress is shown before the task is queued; togglePlayback runs on a pool thread.
		activity.progressHelper.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new TogglePlaybackTask(this));
	}

	/**
	 * Read by TogglePlaybackTask to reach the activity.
	 */
	final StorageSettingActivity activity;
}
