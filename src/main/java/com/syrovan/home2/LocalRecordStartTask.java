/*
 * Starts a local recording to recordPath through DeviceController.getInstance(), stores the
 * outcome in the selected channel's isLocalRecording flag, and posts 517 or 617 to the device
 * handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class LocalRecordStartTask implements Runnable {
    final String recordPath;
    final HomeManager home;

    LocalRecordStartTask(HomeManager homeManager, String recordPath) {
        this.home = homeManager;
        this.recordPath = recordPath;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        // Zero from startRecord is success; any other return clears the flag, so a failed start
        // does not leave the channel marked as recording.
        if (DeviceController.getInstance().startRecord(this.recordPath) != 0) {
            Log.e("Home", "start local record fail.");
            DeviceController.getInstance().getDataStore().getChannelState().isLocalRecording = false;
            HomeManager.sendMessage(deviceHandler, 617, null);
        } else {
            Log.i("Home", "start local record success.");
            DeviceController.getInstance().getDataStore().getChannelState().isLocalRecording = true;
            HomeManager.sendMessage(deviceHandler, 517, null);
        }
    }
}
