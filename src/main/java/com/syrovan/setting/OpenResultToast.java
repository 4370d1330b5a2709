package com.syrovan.setting;

import android.widget.Toast;

// Shows a toast with the result of switching the setting on
final class OpenResultToast implements Runnable {
	OpenResultToast(StorageToggleTask t, boolean ok) {
		task = t;
		success = ok;
	}

	@Override
	public final void run() {
		// Posted through the observer handler.
		Toast.makeText(task.activity, success ? "\u5f00\u542f\u6210\u529f" : "\u5f00\u542f\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}

	final StorageToggleTask task;
	final boolean success;
}
