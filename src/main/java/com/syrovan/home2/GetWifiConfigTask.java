/*
 * Runnable that calls the controller's getWifiConfig and posts 536 on deviceHandler when it
 * returns 0, or 636 otherwise. The message carries no obj, so the config itself is not passed
 * along with it.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class GetWifiConfigTask implements Runnable {
	final HomeManager manager;

	GetWifiConfigTask(HomeManager manager) {
		this.manager = manager;
	}

	public final void run() {
		Handler mHandler = manager.handlers.deviceHandler;
		int result = DeviceController.getInstance().getWifiConfig();
		if (0 == result) {
			Log.i("Home", "Get wifi config success.");
			HomeManager.sendMessage(mHandler, 536, null);
		} else {
			Log.e("Home", "Get wifi config fail.");
			HomeManager.sendMessage(mHandler, 636, null);
		}
	}
}
