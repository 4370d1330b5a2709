/*
 * Runnable that passes username to the controller's isUserExist, logs, and then posts 310 on
 * accountHandler whatever the call returns; there is no failure code.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class CheckUserExistTask implements Runnable {
	final HomeManager manager;
	final String username;

	CheckUserExistTask(HomeManager manager, String name) {
		this.manager = manager;
		this.username = name;
	}

	public final void run() {
		Handler mHandler = manager.handlers.accountHandler;
		DeviceController.getInstance().isUserExist(username);
		Log.i("Home", "Check if the user is exist success.");
		HomeManager.sendMessage(mHandler, 310, null);
	}

}
