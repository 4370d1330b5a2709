/*
 * Stops two-way talk through DeviceController.getInstance(), posts 511 or 611 to the device
 * handler, and clears the selected channel's isTalking flag.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class TalkCloseTask implements Runnable {
    final HomeManager home;

    TalkCloseTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        if (DeviceController.getInstance().stopTalk() != 0) {
            Log.e("Home", "Close talk fail.");
            HomeManager.sendMessage(deviceHandler, 611, null);
        } else {
            Log.i("Home", "Close talk success.");
            HomeManager.sendMessage(deviceHandler, 511, null);
        }
        // The flag is cleared after either branch, so a failed stopTalk still leaves it false.
        DeviceController.getInstance().getDataStore().getChannelState().isTalking = false;
    }
}
