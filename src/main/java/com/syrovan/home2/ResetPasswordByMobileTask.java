package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class ResetPasswordByMobileTask implements Runnable {
	final HomeManager manager;
    final String mobile;
    final String captcha;
    final String newPassword;
    final String confirmPassword;

    ResetPasswordByMobileTask(HomeManager manager, String mobile, String captcha, String newPassword, String confirmPassword) {
    	this.manager = manager;
        this.mobile = mobile;
        this.captcha = captcha;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // The captcha and both passwords go to the controller without checks here. A result of 0
        // sends 314 on accountHandler, and any other result sends 414.
        int result = DeviceController.getInstance().resetPasswordByMobile(mobile, captcha, newPassword, confirmPassword);
        if (0 == result) {
            Log.i("Home", "Reset password by mobile success.");
            HomeManager.sendMessage(mHandler, 314, null);
        } else {
            Log.e("Home", "Reset password by mobile fail.");
            HomeManager.sendMessage(mHandler, 414, null);
        }
    }
}
