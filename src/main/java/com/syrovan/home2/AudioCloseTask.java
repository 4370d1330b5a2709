/*
 * Stops audio through DeviceController.getInstance(), posts 509 on success or 609 on failure to
 * the device handler, then marks the selected channel's audio as closed.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class AudioCloseTask implements Runnable {
    final HomeManager home;

    AudioCloseTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        if (DeviceController.getInstance().stopAudio() != 0) {
            Log.e("Home", "Close audio fail.");
            HomeManager.sendMessage(deviceHandler, 609, null);
        } else {
            Log.i("Home", "Close audio success.");
            HomeManager.sendMessage(deviceHandler, 509, null);
        }
        // This runs after either branch, so the flag reads closed even when stopAudio failed.
        DeviceController.getInstance().getDataStore().getChannelState().isAudioOpen = false;
    }
}
