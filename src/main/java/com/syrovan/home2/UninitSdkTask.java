/*
 * Runnable that un-initializes the SDK through the controller and posts 102 when uninit returns 0,
 * or 202 otherwise. The codes go to accountHandler, whereas InitSdkTask reports on sdkHandler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class UninitSdkTask implements Runnable {
	final HomeManager manager;

	UninitSdkTask(HomeManager manager) {
		this.manager = manager;
	}

	public final void run() {
		Handler mHandler = manager.handlers.accountHandler;
		int result = DeviceController.getInstance().uninit();
		if (0 == result) {
			Log.i("Home", "Un-initialize HM SDK success.");
			HomeManager.sendMessage(mHandler, 102, null);
		} else {
			Log.e("Home", "Un-initialize HM SDK fail.");
			HomeManager.sendMessage(mHandler, 202, null);
		}
	}
}
