/*
 * Stops remote playback for the activity's player, then sets playerIndex to -1 so later runs do
 * nothing.
 */
package com.syrovan.home;

import android.util.Log;

import com.syrovan.home2.DeviceController;

final class StopPlaybackRunnable implements Runnable {
    final PlayBackActivity activity;

    StopPlaybackRunnable(PlayBackActivity playBackActivity) {
        this.activity = playBackActivity;
    }

    public final void run() {
        if (activity.playerIndex != -1) {
            int result = DeviceController.getInstance().getJni()
                    .stopRemotePlayback(activity.playerIndex);
            Log.e("-----------------", String.valueOf(result));
            // A non-zero result triggers exactly one retry, whose result is not checked.
            // playerIndex is cleared either way.
            if (result != 0) {
                DeviceController.getInstance().getJni().stopRemotePlayback(activity.playerIndex);
            }
            activity.playerIndex = -1;
        }
    }
}
