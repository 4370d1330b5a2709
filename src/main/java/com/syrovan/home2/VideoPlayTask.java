/*
 * Starts video through DeviceController.getInstance(), stores the outcome in the selected
 * channel's isVideoOpen flag, and posts 505 on success or 605 on failure to the device handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class VideoPlayTask implements Runnable {
    final HomeManager home;

    VideoPlayTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        if (DeviceController.getInstance().startVideo() != 0) {
            Log.e("Home", "Start play video fail.");
            // A nonzero startVideo return is failure; the flag is set before posting, so the
            // handler sees the result.
            DeviceController.getInstance().getDataStore().getChannelState().isVideoOpen = false;
            HomeManager.sendMessage(deviceHandler, 605, null);
        } else {
            Log.i("Home", "Start play video success.");
            DeviceController.getInstance().getDataStore().getChannelState().isVideoOpen = true;
            HomeManager.sendMessage(deviceHandler, 505, null);
        }
    }
}
