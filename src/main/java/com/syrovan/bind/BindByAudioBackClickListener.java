/*
 * Forwards clicks on the audio-binding page's title-bar back button to that activity's handleBack.
 */
package com.syrovan.bind;

import android.view.View;

final class BindByAudioBackClickListener implements View.OnClickListener {
    /**
     * Held so the click can reach the page's step logic.
     */
    final BindByAudioActivity activity;

    BindByAudioBackClickListener(BindByAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The title bar's back acts like the back key: what it does depends on the step.
        activity.handleBack();
    }
}
