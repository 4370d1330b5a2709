package com.syrovan.setting;

import com.syrovan.soap.CloudWebService;

// Fetches current cloud storage info (date/state) on activity start
final class CloudInitTask implements Runnable {
	CloudInitTask(StorageCloudActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		// cloudText may be null; CloudStatusUpdater then shows an empty string.
		activity.cloudText = CloudWebService.getCloudDate();
		// cloudState is not fetched again here; the existing value is redrawn with the new text.
		StorageCloudActivity.updateCloudStatus(activity, activity.cloudState);
	}

	final StorageCloudActivity activity;
}
