/*
 * Runnable that asks the controller to save the token and logs success or failure. It posts no
 * message, so the outcome appears only in the log.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class SaveTokenTask implements Runnable {
	final HomeManager manager;

	SaveTokenTask(HomeManager manager) {
		this.manager = manager;
	}

	public final void run() {
		Handler mHandler = manager.handlers.sdkHandler;
		int tryCount = 1;
		// Because tryCount starts at 1, the body runs once; a 0 result breaks out of the loop
		// before the count drops.
		while (tryCount > 0) {
			int result = DeviceController.getInstance().saveToken();
			if (0 == result){
				Log.i("Home", "Save token success.");
				break;
			} else {
				Log.e("Home", "Save token fail");
			}
			tryCount--;
		}
	}
}
