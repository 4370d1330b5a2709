package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

/**
 * Toggles native playback; pendingSeek flips only when the pause or resume call returns 0, so a
 * failed call leaves it unchanged.
 */
final class PlaybackToggleTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    PlaybackToggleTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.pendingSeek) {
            if (DeviceController.getInstance().getJni().pauseLocalPlayback(activity.playHandle) == 0) {
                activity.pendingSeek = false;
            }
        } else if (DeviceController.getInstance().getJni().resumeLocalPlayback(activity.playHandle) == 0) {
            activity.pendingSeek = true;
        }
        // The observer is registered again only while the activity is not released.
        if (!activity.released) {
            activity.registerObserver();
        }
    }
}
