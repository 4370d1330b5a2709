package com.syrovan.setting;

// Posted back to UI after cloud state changes: hides progress dialog
final class CloudStateRefreshTask implements Runnable {
	CloudStateRefreshTask(CloudStateTask t) {
		task = t;
	}

	@Override
	public final void run() {
		// Runs on the handler's thread and closes the progress that CloudStateListener showed.
		task.listener.activity.progressHelper.dismiss();
	}

	final CloudStateTask task;
}
