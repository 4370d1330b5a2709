/*
 * Switches the audio-binding page to its finished state by writing the activity's fields and views
 * directly, so it must run on the main thread.
 */
package com.syrovan.bind;

import android.view.View;

import com.syrovan.client.R;

final class BindByAudioSuccessRunnable implements Runnable {
    final BindByAudioActivity activity;

    BindByAudioSuccessRunnable(BindByAudioActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the success layout and sets step 3, so the next step-button click calls goToMain.
     */
    @Override
    public final void run() {
        activity.restartButton.setEnabled(true);
        activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
        // Cleared together with re-enabling the button, marking the binding attempt as over.
        activity.bindInProgress = false;
        activity.step = 3;
        activity.sendAudioLayout.setVisibility(View.GONE);
        activity.bindSuccessLayout.setVisibility(View.VISIBLE);
        activity.restartButton.setVisibility(View.VISIBLE);
        // Relabels the button so that it now confirms instead of restarting.
        activity.restartButton.setText("确定");
    }
}
