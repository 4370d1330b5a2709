package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class RequestCaptchaTask implements Runnable {
	final HomeManager manager;
    final String mobile;
    final String areaCode;

    RequestCaptchaTask(HomeManager manager, String mobile, String areaCode) {
    	this.manager = manager;
        this.mobile = mobile;
        this.areaCode = areaCode;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // mobile and areaCode are forwarded as given. A result of 0 sends 313 on accountHandler,
        // and any other result sends 413.
        int result = DeviceController.getInstance().requestCaptcha(mobile, areaCode);
        if (0 == result) {
            Log.i("Home", "Request captcha success.");
            HomeManager.sendMessage(mHandler, 313, null);
        } else {
            Log.e("Home", "Request captcha fail.");
            HomeManager.sendMessage(mHandler, 413, null);
        }
    }
}
