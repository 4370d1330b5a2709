package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class UpgradeUserNameTask implements Runnable {
	final HomeManager manager;
    final String username;
    final String newUserName;

    UpgradeUserNameTask(HomeManager manager, String username, String newUserName) {
    	this.manager = manager;
        this.username = username;
        this.newUserName = newUserName;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // Both names are forwarded unchanged. A result of 0 sends 319 on accountHandler, and any
        // other result sends 419.
        int result = DeviceController.getInstance().upgradeUserName(username, newUserName);
        if (0 == result) {
            Log.i("Home", "upgrade UserName success.");
            HomeManager.sendMessage(mHandler, 319, null);
        } else {
            Log.e("Home", "upgrade UserName fail.");
            HomeManager.sendMessage(mHandler, 419, null);
        }
    }
}
