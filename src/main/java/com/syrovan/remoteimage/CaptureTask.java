/*
 * Takes a snapshot of the current playback frame off the UI thread. It asks the native layer for
 * the frame bytes using the activity's play handle, then decodes and saves them to the given path.
 * It then posts a result toast through the activity's playHandler, so the UI is touched only on
 * that handler's thread.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class CaptureTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;
    final String path;

    CaptureTask(RemoteDownloadedPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        byte[] data = DeviceController.getInstance().getJni().localCapture(this.activity.playHandle);
        // A null result means the native capture failed, so only the failure toast is posted and
        // nothing is written.
        if (data == null) {
            this.activity.playHandler.post(new CaptureFailToast(this));
            return;
        }
        Bitmap saveBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        boolean isSaveSuccess = AppUtils.saveBitmap(saveBmp, this.path);
        // The bitmap is recycled after saving (bytes that do not decode give none), and the media
        // scan runs only on success.
        if (saveBmp != null) {
            saveBmp.recycle();
        }
        if (isSaveSuccess) {
            AppUtils.scanMediaFile(this.path);
        }
        this.activity.playHandler.post(new CaptureResultToast(this, isSaveSuccess));
    }
}
