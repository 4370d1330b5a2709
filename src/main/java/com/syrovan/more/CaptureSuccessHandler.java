/*
 * Handles messages for the image viewer: what 519 shows the capture-success string as a short
 * toast, and every other code is ignored.
 */
package com.syrovan.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;

final class CaptureSuccessHandler extends Handler {
	final ImageShowActivity activity;

	CaptureSuccessHandler(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 519: // 抓图成功
			Toast.makeText(activity,
					activity.getString(R.string.capture_success),
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

}
