package com.syrovan.more;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

/**
 * 抓图任务类
 */
final class CaptureRunnable implements Runnable {
	final ImageShowActivity activity;
	final String path;

	CaptureRunnable(ImageShowActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		// 进行本地抓图
		byte[] picture = DeviceController.getInstance().getJni().localCapture(
				activity.playbackHandle);

		// Null means the capture failed; nothing is decoded or saved.
		if (picture == null) {
			activity.handler.post(new CaptureFailToastRunnable(this));
		} else {
			// 将字节数组解码成位图，将其保存后更新UI
			Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0,
					picture.length);
			// The capture is saved to path; ok is the save result.
			boolean ok = AppUtils.saveBitmap(bitmap,
					path);
			// Recycled right after saving; the bitmap must not be used past this point. Bytes no
			// decoder reads give no bitmap, and the save above reports that as a failure.
			if (bitmap != null)
				bitmap.recycle();

			// Only a file that was saved is passed to the media scan.
			if (ok)
				AppUtils.scanMediaFile(path);

			// The result toast is posted to activity.handler rather than shown from this thread.
			activity.handler.post(new CaptureResultToastRunnable(this, ok));
		}
	}
}
