/*
 * Shows a short toast on the capture task's activity saying whether the captured frame was saved.
 * CaptureTask posts it through the playback handler after the save attempt.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class CaptureResultToast implements Runnable {
    final CaptureTask task;
    final boolean isSaveSuccess;

    CaptureResultToast(CaptureTask task, boolean isSaveSuccess) {
        this.task = task;
        this.isSaveSuccess = isSaveSuccess;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, this.isSaveSuccess ? "拍照成功" : "拍照失败", Toast.LENGTH_SHORT).show();
    }
}
