/*
 * Shows a short toast saying whether a capture succeeded, on the capture task's activity;
 * CaptureRunnable posts it with the save result.
 */
package com.syrovan.more;

import android.widget.Toast;

final class CaptureResultToastRunnable implements Runnable {
	final CaptureRunnable captureTask;
	final boolean success;

	CaptureResultToastRunnable(CaptureRunnable captureTask, boolean success) {
		this.captureTask = captureTask;
		this.success = success;
	}

	@Override
	public void run() {
		Toast.makeText(captureTask.activity, success ? "拍照成功" : "拍照失败", Toast.LENGTH_SHORT).show();
	}
}
