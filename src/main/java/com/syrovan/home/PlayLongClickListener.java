/*
 * Starts two-way talk on a long press while video is open. If listening is on, it first stops
 * audio and sets audioMode 2, so PlayMessageHandler's case 509 starts the talk once audio is
 * muted.
 */
package com.syrovan.home;

import android.util.Log;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class PlayLongClickListener implements View.OnLongClickListener {
    final PlayActivity activity;

    PlayLongClickListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Log.e("setOnLongClickListener", "setOnLongClickListener");
        // Cancelled so the controls are not hidden mid-press; PlayTouchListener restarts it on
        // release.
        activity.idleTimer.cancel();
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isVideoOpen) {
            if (DeviceController.getInstance()
                .getDataStore().getCurrentDevice().isAudioOpen) {
                activity.talkPressed = true;
                activity.audioMode = 2;
                DeviceController.getInstance().stopAudioAsync();
            } else {
                PlayActivity.startTalk();
            }
        }
        return false;
    }
}
