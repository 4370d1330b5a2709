/*
 * Runnable that calls the controller's updateDevice and posts 329 on accountHandler when it
 * returns 0, or 429 for any other result. The message carries no obj.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class UpdateDeviceTask implements Runnable {
	final HomeManager manager;

	UpdateDeviceTask(HomeManager manager) {
		this.manager = manager;
	}

	public final void run() {
		Handler mHandler = manager.handlers.accountHandler;
		int result = DeviceController.getInstance().updateDevice();
		if (0 == result) {
			Log.i("Home", "Update device success.");
			HomeManager.sendMessage(mHandler, 329, null);
		} else {
			Log.e("Home", "Update device fail.");
			HomeManager.sendMessage(mHandler, 429, null);
		}
	}
}
