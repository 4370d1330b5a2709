package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

/**
 * Queries upgrade information for version and posts 539 on success or 639 on failure to the common
 * handler, not the device handler.
 */
final class UpgradeCheckTask implements Runnable {
    final String version;
    final HomeManager home;

    UpgradeCheckTask(HomeManager homeManager, String version) {
        this.home = homeManager;
        this.version = version;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        if (DeviceController.getInstance().getAPKUpgradeInfo(this.version) != 0) {
            Log.e("Home", "Get APK upgrade information fail.");
            HomeManager.sendMessage(commonHandler, 639, null);
        } else {
            Log.i("Home", "Get APK upgrade information success.");
            HomeManager.sendMessage(commonHandler, 539, null);
        }
    }
}
