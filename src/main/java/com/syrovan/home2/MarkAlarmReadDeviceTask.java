/*
 * Marks all alarm history read through DeviceController.getInstance() and posts 328 on success or
 * 428 on failure, with no payload, to the common handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class MarkAlarmReadDeviceTask implements Runnable {
    final HomeManager home;

    MarkAlarmReadDeviceTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        // A zero return is success; any other value posts 428.
        if (DeviceController.getInstance().markAllAlarmHistoryRead() != 0) {
            Log.e("Home", "mark alarm message readed fail.");
            HomeManager.sendMessage(commonHandler, 428, null);
        } else {
            Log.i("Home", "mark alarm message readed success.");
            HomeManager.sendMessage(commonHandler, 328, null);
        }
    }
}
