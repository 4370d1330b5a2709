package com.syrovan.setting;

import com.syrovan.command.CommandSender;
import com.syrovan.home2.DeviceController;

// Toggles playbackSwitch state based on current playbackEnable
final class StorageToggleTask implements Runnable {
	StorageToggleTask(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		// Only "1" and "0" send a command; any other playbackEnable just reapplies the current switch.
		if (activity.playbackEnable.equals("1")) {
			// isLoading is set before the call: false when switching off, true when switching on.
			activity.isLoading = false;
			boolean success = CommandSender.setEnable(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, false);
			if (success) {
				// playbackEnable changes only on success, so a failed call leaves the switch where it
				// was.
				activity.playbackEnable = "0";
			}
			activity.observer.handler.post(new CloseResultToast(this, success));
		} else if (activity.playbackEnable.equals("0")) {
			activity.isLoading = true;
			boolean success = CommandSender.setEnable(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, true);
			if (success) {
				activity.playbackEnable = "1";
			}
			activity.observer.handler.post(new OpenResultToast(this, success));
		}
		StorageSettingActivity.applyPlaybackSwitch(activity, activity.playbackEnable);
	}

	final StorageSettingActivity activity;
}
