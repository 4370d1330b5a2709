package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class RequestCaptchaTask implements Runnable {
	final HomeManager manager;
    final String account;
    final String mobile;

    RequestCaptchaTask(HomeManager manager, String account, String mobile) {
    	this.manager = manager;
        this.account = account;
        this.mobile = mobile;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // account and mobile are forwarded as given. A result of 0 sends 313 on accountHandler,
        // and any other result sends 413.
        int result = DeviceController.getInstance().requestCaptcha(account, mobile);
        if (0 == result) {
            Log.i("Home", "Request captcha success.");
            HomeManager.sendMessage(mHandler, 313, null);
        } else {
            Log.e("Home", "Request captcha fail.");
            HomeManager.sendMessage(mHandler, 413, null);
        }
    }
}
