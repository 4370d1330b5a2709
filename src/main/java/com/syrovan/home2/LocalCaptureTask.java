package com.syrovan.home2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.syrovan.utility.AppUtils;

/**
 * Grabs a frame, saves it as an image at savePath, registers it with the media scanner, and posts
 * 519 on success or 619 on failure.
 */
final class LocalCaptureTask implements Runnable {
    final String savePath;
    final HomeManager home;

    LocalCaptureTask(HomeManager homeManager, String savePath) {
        this.home = homeManager;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        int resultCode;
        Handler deviceHandler = this.home.handlers.deviceHandler;
        byte[] capture = DeviceController.getInstance().capture();
        if (capture == null) {
            Log.e("Home", "Local capture fail.");
            resultCode = 619;
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(capture, 0, capture.length);
            boolean saved = AppUtils.saveBitmap(bitmap, this.savePath);
            // Recycled right after saving, whether or not the save worked, so the bitmap must not
            // be used after this. Bytes that do not decode give no bitmap, and the save fails.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (saved) {
                // Scanning runs only after a successful save.
                AppUtils.scanMediaFile(this.savePath);
                Log.i("Home", "Local capture success.");
                resultCode = 519;
            } else {
                Log.e("Home", "Local capture fail.");
                resultCode = 619;
            }
        }
        HomeManager.sendMessage(deviceHandler, resultCode, null);
    }
}
