/*
 * Dismisses progress. For a non-null state it enables playbackSwitch and turns it on for "1" or
 * off for "0"; other strings keep its position, and null changes nothing.
 */
package com.syrovan.setting;

// Reflects playback switch state in UI
final class StorageSwitchTask implements Runnable {
	StorageSwitchTask(StorageSettingActivity a, String newState) {
		activity = a;
		state = newState;
	}

	@Override
	public final void run() {
		activity.progressHelper.dismiss();
		if (state != null) {
			activity.playbackSwitch.setEnabled(true);
			if (state.equals("1")) {
				activity.playbackSwitch.turnOn();
			} else if (state.equals("0")) {
				activity.playbackSwitch.turnOff();
			}
		}
	}

	final String state;
	final StorageSettingActivity activity;
}
