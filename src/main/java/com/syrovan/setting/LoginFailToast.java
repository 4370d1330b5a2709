/*
 * Posted when StorageLoginTask's login fails; on the UI thread it dismisses the progress dialog,
 * then shows a short toast.
 */
package com.syrovan.setting;

import android.widget.Toast;

// Shows a toast when login to camera fails
final class LoginFailToast implements Runnable {
	LoginFailToast(StorageLoginTask t) {
		task = t;
	}

	@Override
	public final void run() {
		task.activity.progressHelper.dismiss();
		Toast.makeText(task.activity, "\u6444\u50cf\u673a\u4e0d\u5728\u7ebf\uff0c\u90e8\u5206\u4fe1\u606f\u65e0\u6cd5\u83b7\u53d6\u4e0e\u8fdb\u884c\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
	}

	final StorageLoginTask task;
}
