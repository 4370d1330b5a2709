/*
 * Runnable that calls the controller's getUpgradeSystemInfo and posts 540 on deviceHandler when it
 * returns 0, or 640 otherwise. The message carries no obj, so the info itself is not passed along
 * with it.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class GetUpgradeInfoTask implements Runnable {
	final HomeManager manager;

	GetUpgradeInfoTask(HomeManager manager) {
		this.manager = manager;
	}

	public final void run() {
		Handler mHandler = manager.handlers.deviceHandler;
		int result = DeviceController.getInstance().getUpgradeSystemInfo();
		if (0 == result) {
			Log.i("Home", "Get upgrade info success.");
			HomeManager.sendMessage(mHandler, 540, null);
		} else {
			Log.e("Home", "Get upgrade info fail.");
			HomeManager.sendMessage(mHandler, 640, null);
		}
	}
}
