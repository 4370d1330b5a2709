/*
 * Closes the audio binding screen. It stops any open LAN search, frees the sound pool, stops a
 * pending audio bind and finishes the activity.
 */
package com.syrovan.bind;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class BindByAudioExitClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;

    BindByAudioExitClickListener(BindByAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (DeviceController.getInstance().getDataStore().lanSearchHandle != 0) {
            DeviceController.getInstance().closeLanSearchAsync();
        }
        activity.soundPool.release();
        // bindPending is cleared after the stop, so a later timer finish does not stop the bind a
        // second time.
        if (activity.bindPending) {
            DeviceController.getInstance().stopBindByAudio();
            activity.bindPending = false;
        }
        activity.finish();
    }
}
