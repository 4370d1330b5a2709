/*
 * Runnable that hides the playback activity's loading view and shows a short toast from the
 * no_alarm_video_recode string. Both steps touch views, so it must run on the UI thread.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;

final class NoRecordToastRunnable implements Runnable {
    final PlaybackStartTask owner;

    NoRecordToastRunnable(PlaybackStartTask paramPlaybackStartTask) {
        this.owner = paramPlaybackStartTask;
    }

    public final void run() {
        // The loading view is removed before the no-record toast appears.
        this.owner.activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(this.owner.activity,
                R.string.no_alarm_video_recode,
                Toast.LENGTH_SHORT).show();
    }
}
