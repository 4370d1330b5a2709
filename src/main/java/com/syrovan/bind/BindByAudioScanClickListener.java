/*
 * Leaves the audio binding screen for the QR code scanner. It opens CaptureActivity, releases the
 * sound pool, closes an open LAN search and finishes the activity.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.zxing.activity.CaptureActivity;

final class BindByAudioScanClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;

    BindByAudioScanClickListener(BindByAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent().setClass(activity, CaptureActivity.class));
        activity.soundPool.release();
        // A zero lanSearchHandle means no search is open, so closeLanSearchAsync is skipped.
        if (DeviceController.getInstance().getDataStore().lanSearchHandle != 0) {
            DeviceController.getInstance().closeLanSearchAsync();
        }
        activity.finish();
    }
}
