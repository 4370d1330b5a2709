/*
 * Runnable that hands the feedback content and the contact fields mobile and qq, unchanged, to the
 * controller's feedBack. It posts 322 on accountHandler when the call returns 0 and 422 for any
 * other result. The three Strings are fixed at construction, while the handler is looked up only
 * when run executes.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class FeedbackTask implements Runnable {
	final HomeManager manager;
    final String content;
    final String mobile;
    final String qq;

    FeedbackTask(HomeManager manager, String content, String mobile, String qq) {
    	this.manager = manager;
        this.content = content;
        this.mobile = mobile;
        this.qq = qq;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        int result = DeviceController.getInstance().feedBack(content, mobile, qq);
        if (0 == result) {
            Log.i("Home", "feedback success.");
            HomeManager.sendMessage(mHandler, 322, null);
        } else {
            Log.e("Home", "feedback fail.");
            HomeManager.sendMessage(mHandler, 422, null);
        }
    }
}
