/*
 * Runnable that passes nickname to the controller's isNickNameExist, logs, and then posts 312 on
 * accountHandler whatever the call returns; there is no failure code.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class CheckNicknameTask implements Runnable {
	final HomeManager manager;
	final String nickname;

	CheckNicknameTask(HomeManager manager, String name) {
		this.manager = manager;
		this.nickname = name;
	}

	public final void run() {
		Handler mHandler = manager.handlers.accountHandler;
		DeviceController.getInstance().isNickNameExist(nickname);
		Log.i("Home", "Check if the user is nickname success.");
		HomeManager.sendMessage(mHandler, 312, null);
	}
}
