package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class RegisterByMobileTask implements Runnable {
	final HomeManager manager;
    final String mobile;
    final String captcha;
    final String password;
    final String confirmPassword;

    RegisterByMobileTask(HomeManager manager, String mobile, String captcha, String password, String confirmPassword) {
    	this.manager = manager;
        this.mobile = mobile;
        this.captcha = captcha;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // Both password fields are forwarded as given, with no comparison here. A result of 0
        // sends 316 on accountHandler, and any other result sends 416.
        int result = DeviceController.getInstance().registerByMobile(mobile, captcha, password, confirmPassword);
        if (0 == result) {
            Log.i("Home", "Register by mobile only success.");
            HomeManager.sendMessage(mHandler, 316, null);
        } else {
            Log.e("Home", "Register by mobile only fail.");
            HomeManager.sendMessage(mHandler, 416, null);
        }
    }
}
