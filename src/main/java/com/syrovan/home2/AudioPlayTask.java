/*
 * Starts audio through DeviceController.getInstance() and keeps the selected channel's isAudioOpen
 * flag in step with the result before posting 508 or 608 to the device handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class AudioPlayTask implements Runnable {
    final HomeManager home;

    AudioPlayTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        if (DeviceController.getInstance().startAudio() != 0) {
            Log.e("Home", "Start play audio fail.");
            // The flag is set before posting, so a handler that reads the channel state already
            // sees the result.
            DeviceController.getInstance().getDataStore().getChannelState().isAudioOpen = false;
            HomeManager.sendMessage(deviceHandler, 608, null);
        } else {
            Log.i("Home", "Start play audio success.");
            DeviceController.getInstance().getDataStore().getChannelState().isAudioOpen = true;
            HomeManager.sendMessage(deviceHandler, 508, null);
        }
    }
}
