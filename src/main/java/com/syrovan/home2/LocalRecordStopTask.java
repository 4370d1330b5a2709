/*
 * Stops local recording through DeviceController.getInstance(), posts 518 or 618 to the device
 * handler, and clears the selected channel's isLocalRecording flag.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class LocalRecordStopTask implements Runnable {
    final HomeManager home;

    LocalRecordStopTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        if (DeviceController.getInstance().stopRecord() != 0) {
            Log.e("Home", "close local record fail.");
            HomeManager.sendMessage(deviceHandler, 618, null);
        } else {
            Log.i("Home", "close local record success.");
            HomeManager.sendMessage(deviceHandler, 518, null);
        }
        // The flag is cleared even when stopRecord fails, so the channel then reads as not
        // recording.
        DeviceController.getInstance().getDataStore().getChannelState().isLocalRecording = false;
    }
}
