/*
 * Starts talk through DeviceController.getInstance(), sets the selected channel's isTalking flag
 * to match the result, then posts 510 on success or 610 on failure to the device handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class TalkStartTask implements Runnable {
    final HomeManager home;

    TalkStartTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        // Zero from startTalk is success; any other value clears the flag.
        if (DeviceController.getInstance().startTalk() != 0) {
            Log.e("Home", "Start talk fail.");
            DeviceController.getInstance().getDataStore().getChannelState().isTalking = false;
            HomeManager.sendMessage(deviceHandler, 610, null);
        } else {
            Log.i("Home", "Start talk success.");
            DeviceController.getInstance().getDataStore().getChannelState().isTalking = true;
            HomeManager.sendMessage(deviceHandler, 510, null);
        }
    }
}
