/*
 * Runnable that reaches StorageSettingActivity through the PlaybackClickListener that created it
 * and calls that activity's static togglePlayback.
 */
package com.syrovan.setting;

// Invokes the playback switch toggle on a background thread
final class TogglePlaybackTask implements Runnable {
	TogglePlaybackTask(PlaybackClickListener l) {
		listener = l;
	}

	@Override
	public final void run() {
		// Runs on a pool thread with the activity that queued it.
		StorageSettingActivity.togglePlayback(listener.activity);
	}

	final PlaybackClickListener listener;
}
