/*
 * Starts remote playback of the activity's time range on its logged-in session and records the
 * outcome on the activity. A valid player index marks it playing and posts network setup to the
 * main handler. A failed login or start resets it to the first-play state and posts a delayed
 * no-record notice.
 */
package com.syrovan.home;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class PlaybackStartTask implements Runnable {
    final PlayBackActivity activity;

    PlaybackStartTask(PlayBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loginHandle != -1) {
            HMDefines.RemotePlaybackParm parm = new HMDefines.RemotePlaybackParm();
            parm.channel = 0;
            parm.playbackMode = 2;

            parm.startTime = activity.startTime;
            parm.stopTime = activity.endTime;

            HMDefines.RemotePlaybackRes playbackRes = new HMDefines.RemotePlaybackRes();
            activity.playerIndex = DeviceController.getInstance().getJni().startRemotePlayback
                                   (activity.loginHandle, parm, playbackRes);
            // If playback was stopped during the call, the task returns without touching the
            // state, leaving playerIndex as returned.
            if (activity.stopped) {
                return;
            }
            // On success the network setup is posted, firstPlay is cleared and the play icon is
            // refreshed.
            if (activity.playerIndex != -1) {
                activity.mainHandler.post(new NetworkSetupRunnable(this));
                activity.firstPlay = false;
                activity.playing = true;
                activity.refreshPlayIcon();
                return;
            }
        }
        activity.playerIndex = -1;
        activity.firstPlay = true;
        activity.playing = false;
        activity.refreshPlayIcon();
        // The notice waits 1000 ms and is skipped once playback is stopped.
        if (!activity.stopped) {
            activity.mainHandler.postDelayed(new NoRecordToastRunnable(this), 1000L);
        }
    }
}
