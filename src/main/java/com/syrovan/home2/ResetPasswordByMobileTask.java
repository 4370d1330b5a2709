/*
 * Runnable that resets userName's password to newPassword through a single resetPasswordByMobile
 * call that also takes mobile and captcha. All four Strings are fixed at construction. The handler
 * is read from the manager only when run starts, so the result goes to whichever page's
 * accountHandler is set then, with no obj attached.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class ResetPasswordByMobileTask implements Runnable {
	final HomeManager manager;
    final String userName;
    final String newPassword;
    final String mobile;
    final String captcha;

    ResetPasswordByMobileTask(HomeManager manager, String userName, String newPassword, String mobile, String captcha) {
    	this.manager = manager;
        this.userName = userName;
        this.newPassword = newPassword;
        this.mobile = mobile;
        this.captcha = captcha;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // The values go to the controller without checks here. A result of 0
        // sends 314 on accountHandler, and any other result sends 414.
        int result = DeviceController.getInstance().resetPasswordByMobile(userName, newPassword, mobile, captcha);
        if (0 == result) {
            Log.i("Home", "Reset password by mobile success.");
            HomeManager.sendMessage(mHandler, 314, null);
        } else {
            Log.e("Home", "Reset password by mobile fail.");
            HomeManager.sendMessage(mHandler, 414, null);
        }
    }
}
