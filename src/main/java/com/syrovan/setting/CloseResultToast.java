package com.syrovan.setting;

import android.widget.Toast;

// Shows a toast with the result of switching the setting off
final class CloseResultToast implements Runnable {
	CloseResultToast(StorageToggleTask t, boolean ok) {
		task = t;
		success = ok;
	}

	@Override
	public final void run() {
		// Posted through the observer handler.
		Toast.makeText(task.activity, success ? "\u5173\u95ed\u6210\u529f" : "\u5173\u95ed\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}

	final StorageToggleTask task;
	final boolean success;
}
