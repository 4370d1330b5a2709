/*
 * Runnable that registers an account by mobile number with the mobile, nickName, password and
 * captcha captured at construction, through a single registerByMobile call. The message carries no
 * obj, only the code. Its codes sit in the same 3xx/4xx account range as the captcha request
 * (313/413) and the mobile password reset (314/414).
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class RegisterByMobileTask implements Runnable {
	final HomeManager manager;
    final String mobile;
    final String nickName;
    final String password;
    final String captcha;

    RegisterByMobileTask(HomeManager manager, String mobile, String nickName, String password, String captcha) {
    	this.manager = manager;
        this.mobile = mobile;
        this.nickName = nickName;
        this.password = password;
        this.captcha = captcha;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        // The values are forwarded as given. A result of 0 sends 316 on accountHandler, and any
        // other result sends 416.
        int result = DeviceController.getInstance().registerByMobile(mobile, nickName, password, captcha);
        if (0 == result) {
            Log.i("Home", "Register by mobile only success.");
            HomeManager.sendMessage(mHandler, 316, null);
        } else {
            Log.e("Home", "Register by mobile only fail.");
            HomeManager.sendMessage(mHandler, 416, null);
        }
    }
}
