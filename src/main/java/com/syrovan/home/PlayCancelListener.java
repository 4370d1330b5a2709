/*
 * Stops playback on the activity whenever the dialog this listener is set on gets cancelled.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class PlayCancelListener implements DialogInterface.OnCancelListener {
    final PlayActivity activity;

    PlayCancelListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.stopPlayback();
    }
}
