/*
 * Background half of a local capture. It asks the native layer for a frame using the playback's
 * login handle, then decodes the bytes and saves them to a timestamped media path. The bitmap is
 * handed to CaptureResultRunnable on the activity's main handler.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class CaptureRunnable implements Runnable {
    final PlayBackActivity activity;

    CaptureRunnable(PlayBackActivity playBackActivity) {
        this.activity = playBackActivity;
    }

    public void run() {
        // The path is built from the node name plus a timestamp before the capture is taken, so it
        // exists even when the capture then fails.
        String filePath = AppUtils.getMediaFilePath(2, DeviceController.getInstance()
                .getNodeName(activity.nodeId) + AppUtils.getTimestampString(), activity);
        byte[] buff = DeviceController.getInstance().getJni().capture(activity.loginHandle);
        Bitmap bitmap = null;

        if (buff == null) {
            bitmap = null;
            Log.e("Home", "Local capture fail.");
        } else {
            bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
            // A failed save recycles the bitmap, and CaptureResultRunnable treats a recycled
            // bitmap, or none when the bytes did not decode, as a failed capture.
            if (!AppUtils.saveBitmap(bitmap, filePath) && bitmap != null) {
                bitmap.recycle();
            }
        }

        // Once the activity has stopped, no result is posted. Then neither toast nor page-turn
        // runs, and capturing is not reset by this runnable.
        if (!activity.stopped) {
            activity.mainHandler.post(new CaptureResultRunnable(this, bitmap));
        }
    }
}
