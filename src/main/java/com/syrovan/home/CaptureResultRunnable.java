/*
 * Main-thread half of a local capture. Given the bitmap from CaptureRunnable, it plays the camera
 * sound, toasts success and runs the page-turn animation over the image. A null or recycled bitmap
 * gets a failure toast instead.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;

import com.syrovan.client.R;

final class CaptureResultRunnable implements Runnable {
    final CaptureRunnable captureTask;
    final Bitmap bitmap;

    CaptureResultRunnable(CaptureRunnable task, Bitmap bitmap) {
        this.captureTask = task;
        this.bitmap = bitmap;
    }

    public final void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            captureTask.activity.playCameraSound();
            PlayBackActivity.showToast(captureTask.activity, R.string.capture_success);
            captureTask.activity.pageTurnView.setPageBitmap(bitmap); // 设置图片
            captureTask.activity.pageTurnView.setVisibility(View.VISIBLE);// 显示翻页效果的View
            captureTask.activity.pageTurnView.animateToCorner(); // 开始翻页
        } else {
            PlayBackActivity.showToast(captureTask.activity, R.string.capture_failure);
        }
        // Runs on both paths, so the activity's capturing state is reset whatever the outcome.
        PlayBackActivity.resetCapturing(captureTask.activity);
    }
}
