package com.syrovan.home;

import android.widget.Toast;

import com.syrovan.client.R;

final class NoRecordToastRunnable implements Runnable {
    final PlaybackStartTask owner;

    NoRecordToastRunnable(PlaybackStartTask paramPlaybackStartTask) {
        this.owner = paramPlaybackStartTask;
    }

    public final void run() {
        // 8 is GONE, so the loading view is removed before the no-record toast appears.
        this.owner.activity.loadingView.setVisibility(8);
        Toast.makeText(this.owner.activity,
                R.string.no_alarm_video_recode,
                Toast.LENGTH_SHORT).show();
    }
}
