package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class FeedbackTask implements Runnable {
	final HomeManager manager;
    final String username;
    final String contact;
    final String content;

    FeedbackTask(HomeManager manager, String username, String contact, String content) {
    	this.manager = manager;
        this.username = username;
        this.contact = contact;
        this.content = content;
    }

    /**
     * All three strings go to the controller as given. A result of 0 sends 322 on accountHandler,
     * and any other result sends 422.
     */
    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        int result = DeviceController.getInstance().feedBack(username, contact, content);
        if (0 == result) {
            Log.i("Home", "feedback success.");
            HomeManager.sendMessage(mHandler, 322, null);
        } else {
            Log.e("Home", "feedback fail.");
            HomeManager.sendMessage(mHandler, 422, null);
        }
    }
}
