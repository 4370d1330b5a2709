/*
 * Shows a short capture-failed toast on the capture task's activity; CaptureRunnable posts it to
 * the UI handler.
 */
package com.syrovan.more;

import android.widget.Toast;

/**
 * 抓图失败Toast任务类
 */
final class CaptureFailToastRunnable implements Runnable {
	final CaptureRunnable captureTask;

	CaptureFailToastRunnable(CaptureRunnable captureTask) {
		this.captureTask = captureTask;
	}

	@Override
	public void run() {
		Toast.makeText(captureTask.activity, "拍照失败", Toast.LENGTH_SHORT).show();
	}
}
