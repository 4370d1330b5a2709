/*
 * Binds the single PlayActivity given at construction, and that instance is the one passed to the
 * static toggle on each click.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Delegates every tap to PlayActivity.toggleListening.
 */
final class PlayActionClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayActionClickListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity.toggleListening(activity);
    }
}
