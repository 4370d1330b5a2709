package com.syrovan.remoteimage;

import com.syrovan.client.R;

/**
 * While playing is set, the button offers pause and the controls show; otherwise it offers
 * play and the controls hide.
 */
final class PlayIconUpdateTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    PlayIconUpdateTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.playing) {
            activity.playButton.setImageResource(R.drawable.video_icon_pause);
            activity.showControls();
        } else {
            activity.playButton.setImageResource(R.drawable.video_icon_play);
            activity.hideControls();
        }
    }
}
