/*
 * Stops native local playback for the activity's handle and sets the handle to -1, so a second run
 * does nothing.
 */
package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

final class StopPlaybackTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    StopPlaybackTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.playHandle != -1) {
            // A failed stop is retried once, and the handle is cleared whatever the retry returns.
            if (DeviceController.getInstance().getJni().stopLocalPlayback(activity.playHandle) != 0) {
                DeviceController.getInstance().getJni().stopLocalPlayback(activity.playHandle);
            }
            activity.playHandle = -1;
        }
    }
}
