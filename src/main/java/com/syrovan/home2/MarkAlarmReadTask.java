/*
 * Marks the single alarm named by alarmId as read through DeviceController.getInstance() and posts
 * 317 or 417 to the common handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class MarkAlarmReadTask implements Runnable {
    final String alarmId;
    final HomeManager home;

    MarkAlarmReadTask(HomeManager homeManager, String alarmId) {
        this.home = homeManager;
        this.alarmId = alarmId;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        // alarmId is passed on as given; a zero return is success, and anything else posts 417.
        if (DeviceController.getInstance().markAlarmRead(this.alarmId) != 0) {
            Log.e("Home", "mark alarm message readed fail.");
            HomeManager.sendMessage(commonHandler, 417, null);
        } else {
            Log.i("Home", "mark alarm message readed success.");
            HomeManager.sendMessage(commonHandler, 317, null);
        }
    }
}
