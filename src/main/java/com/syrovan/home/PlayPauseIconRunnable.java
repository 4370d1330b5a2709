/*
 * Syncs the play button with the playing flag. While playing it shows the pause icon and the
 * player controls; otherwise it shows the play icon and hides the controls.
 */
package com.syrovan.home;

import com.syrovan.client.R;

final class PlayPauseIconRunnable implements Runnable {
    final PlayBackActivity activity;

    PlayPauseIconRunnable(PlayBackActivity playBackActivity) {
        this.activity = playBackActivity;
    }

    public final void run() {
        if (activity.playing) {
            activity.playButton.setImageResource(R.drawable.video_icon_pause);
            activity.showPlayerControls();
            return;
        }
        activity.playButton.setImageResource(R.drawable.video_icon_play);
        activity.hidePlayerControls();
    }
}
