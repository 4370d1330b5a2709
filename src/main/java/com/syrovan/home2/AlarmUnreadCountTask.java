/*
 * Asks DeviceController.getInstance() for the alarm-history unread count and posts 318 or 418,
 * with no payload, to the home manager's common handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class AlarmUnreadCountTask implements Runnable {
    final HomeManager home;

    AlarmUnreadCountTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        // Only a zero return counts as success; any other value, whatever it is, posts 418.
        if (DeviceController.getInstance().getAlarmHistoryUnreadCount() != 0) {
            Log.e("Home", "get alarm history unread count fail.");
            HomeManager.sendMessage(commonHandler, 418, null);
        } else {
            Log.i("Home", "get alarm history unread count success.");
            HomeManager.sendMessage(commonHandler, 318, null);
        }
    }
}
