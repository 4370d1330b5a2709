package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

/**
 * Removes sharing for the device guid and posts 324 on success or 424 on failure to the common handler.
 */
final class UnshareDeviceTask implements Runnable {
    final String guid;
    final HomeManager home;

    UnshareDeviceTask(HomeManager homeManager, String guid) {
        this.home = homeManager;
        this.guid = guid;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        if (DeviceController.getInstance().unShareDevice(this.guid) != 0) {
            Log.e("Home", "Unshare device fail.");
            HomeManager.sendMessage(commonHandler, 424, null);
        } else {
            Log.i("Home", "Unshare device success.");
            HomeManager.sendMessage(commonHandler, 324, null);
        }
    }
}
