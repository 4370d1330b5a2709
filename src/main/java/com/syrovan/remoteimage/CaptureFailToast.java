/*
 * Shows a short capture-failure toast on the task's activity. CaptureTask posts it when the native
 * capture returns no bytes.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class CaptureFailToast implements Runnable {
    final CaptureTask task;

    CaptureFailToast(CaptureTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, "拍照失败", Toast.LENGTH_SHORT).show();
    }
}
