/*
 * Runs off the UI thread. It logs in through DeviceController and, on success, loads the SD card
 * list and the playback flag with the new login handle, then passes both to the activity to apply.
 * On failure it clears the logged-in flag and posts LoginFailToast to the observer handler.
 */
package com.syrovan.setting;

import android.util.Log;

import com.syrovan.command.CommandSender;
import com.syrovan.home2.DeviceController;

// Logs into camera, loads SD, storage ID and updates UI
final class StorageLoginTask implements Runnable {
	StorageLoginTask(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		int loginResult = DeviceController.getInstance().loginEx(4, 7);
		if (loginResult == 0) {
			Log.i("Home", "Login device with device id success.");
			// Current device is null-checked only for the logged-in flag.
			if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
				DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
			}
			activity.storageList = SdFormatManager.getInstance().loadCards(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle);
			// The returned string becomes playbackEnable, which StorageToggleTask later flips
			// between "1" and "0".
			activity.playbackEnable = CommandSender.getEnable(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, "0");
			StorageSettingActivity.applyStorageList(activity, activity.storageList);
			StorageSettingActivity.applyPlaybackSwitch(activity, activity.playbackEnable);
		} else {
			Log.e("Home", "Login device with device id fail.");
			if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
				DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
			}
			// The toast is posted rather than shown directly because this runs off the UI thread.
			activity.observer.handler.post(new LoginFailToast(this));
		}
	}

	final StorageSettingActivity activity;
}
