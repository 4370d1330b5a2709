/*
 * Runnable that upgrades the account's user name with a single upgradeUserName call, using the
 * mobile and verifyCode captured at construction. It holds no other state. accountHandler is read
 * from the manager only when run starts, so the code goes to the page whose handlers are set at
 * that moment.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class UpgradeUserNameTask implements Runnable {
	final HomeManager manager;
    final String mobile;
    final String verifyCode;

    UpgradeUserNameTask(HomeManager manager, String mobile, String verifyCode) {
    	this.manager = manager;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // Both values are forwarded unchanged. A result of 0 sends 319 on accountHandler, and any
        // other result sends 419.
        int result = DeviceController.getInstance().upgradeUserName(mobile, verifyCode);
        if (0 == result) {
            Log.i("Home", "upgrade UserName success.");
            HomeManager.sendMessage(mHandler, 319, null);
        } else {
            Log.e("Home", "upgrade UserName fail.");
            HomeManager.sendMessage(mHandler, 419, null);
        }
    }
}
