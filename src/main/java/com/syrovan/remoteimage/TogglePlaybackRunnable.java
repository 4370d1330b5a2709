/*
 * playing is flipped only when the JNI pause or resume call returns 0, so a failed call leaves the
 * flag unchanged and the next run repeats the same call.
 */
package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

/**
 * Pauses or resumes the local playback of playHandle, depending on playing.
 */
final class TogglePlaybackRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;
    
    TogglePlaybackRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public final void run() {
        if (activity.playing) {
            int ret = DeviceController.getInstance().getJni().pauseLocalPlayback(activity.playHandle);
            if (ret == 0) {
                activity.playing = false;
            }
        } else {
            int ret = DeviceController.getInstance().getJni().resumeLocalPlayback(activity.playHandle);
            if (ret == 0) {
                activity.playing = true;
            }
        }
        // postPlaybackUpdate runs even after a failed call, but only while destroyed is false.
        if(!activity.destroyed){
            activity.postPlaybackUpdate();
        }
       
    }
}
