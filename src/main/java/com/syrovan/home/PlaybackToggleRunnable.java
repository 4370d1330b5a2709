/*
 * Toggles remote playback for playerIndex through the native layer: it pauses when playing and
 * resumes otherwise.
 */
package com.syrovan.home;

import com.syrovan.home2.DeviceController;

final class PlaybackToggleRunnable implements Runnable {
    final PlayBackActivity owner;

    PlaybackToggleRunnable(PlayBackActivity activity) {
        owner = activity;
    }

    public final void run() {
        // The playing flag flips only when the native call returns 0, so a failed pause or resume
        // leaves the flag unchanged.
        if (owner.playing) {
            if (DeviceController.getInstance().getJni().pauseRemotePlayback(owner.playerIndex) == 0) {
                owner.playing = false;
            }
        } else if (DeviceController.getInstance().getJni()
                .resumeRemotePlayback(owner.playerIndex) == 0) {
            owner.playing = true;
        }

        // The icon is not refreshed once stopped.
        if (!owner.stopped) {
            owner.refreshPlayIcon();
        }
    }
}
