package com.syrovan.setting;

// Invokes storage format logic on background thread
final class StorageFormatTask implements Runnable {
	StorageFormatTask(StorageFormatClickListener l) {
		listener = l;
	}

	@Override
	public final void run() {
		// Runs on a pool thread with the activity that queued it.
		StorageSettingActivity.formatStorage(listener.activity);
	}

	final StorageFormatClickListener listener;
}
