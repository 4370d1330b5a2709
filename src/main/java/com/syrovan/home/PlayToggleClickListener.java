/*
 * Any tap stops playback on the activity, without first checking whether playback is running.
 */
package com.syrovan.home;

import android.view.View;

final class PlayToggleClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayToggleClickListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopPlayback();
    }
}
