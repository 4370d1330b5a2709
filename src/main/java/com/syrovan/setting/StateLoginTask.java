package com.syrovan.setting;

import android.util.Log;

import com.syrovan.home2.DeviceController;

// Logs into the device if it has no handle yet, then loads the SD list and updates UI
final class StateLoginTask implements Runnable {
	StateLoginTask(StorageStateActivity s) {
		activity = s;
	}

	@Override
	public final void run() {
		// Handle 0 triggers a login first; the card list is loaded either way.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle == 0) {
			int loginResult = DeviceController.getInstance().loginEx(4, 7);
			if (loginResult != 0) {
				Log.e("Home", "Login device with device id fail.");
				if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
					DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
				}
				activity.observer.handler.post(new StateLoginFailToast(this));
				// Returning skips the refresh; the failure toast dismisses progress instead.
				return;
			}
			Log.i("Home", "Login device with device id success.");
			if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
				DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
			}
		}
		activity.storageList = SdFormatManager.getInstance()
				.loadCards(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle);
		activity.observer.handler.post(new StateRefreshTask(this));
	}

	final StorageStateActivity activity;
}
