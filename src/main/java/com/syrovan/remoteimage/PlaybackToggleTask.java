package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

/**
 * Toggles native playback; playing flips only when the pause or resume call returns 0, so a
 * failed call leaves it unchanged.
 */
final class PlaybackToggleTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    PlaybackToggleTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.playing) {
            if (DeviceController.getInstance().getJni().pauseLocalPlayback(activity.playHandle) == 0) {
                activity.playing = false;
            }
        } else if (DeviceController.getInstance().getJni().resumeLocalPlayback(activity.playHandle) == 0) {
            activity.playing = true;
        }
        // The play icon is updated only while the activity is not released.
        if (!activity.released) {
            activity.updatePlayIcon();
        }
    }
}
