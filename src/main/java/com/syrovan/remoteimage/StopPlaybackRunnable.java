/*
 * Stops the local playback of playHandle when one is open, where -1 means none is open. A nonzero
 * stopLocalPlayback result gets one more attempt whose result is ignored, and resetPlayHandle runs
 * either way.
 */
package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

final class StopPlaybackRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;

    StopPlaybackRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }
    
    @Override
    public final void run() {
        if (activity.playHandle != -1) {
            int ret = DeviceController.getInstance().getJni().stopLocalPlayback(activity.playHandle);
            if (ret != 0) {
                DeviceController.getInstance().getJni().stopLocalPlayback(activity.playHandle);
            }
            RemoteImgCloudShowActivity.resetPlayHandle(activity);
        }
    }
}
