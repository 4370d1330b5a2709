package com.syrovan.setting;

import com.syrovan.soap.CloudWebService;

//Obtains cloud storage state and applies it to UI
final class StorageInfoTask implements Runnable {
	StorageInfoTask(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		// Blocking web call on the pool thread; the state is stored before applyCloudState reads
		// it.
		activity.cloudState = CloudWebService.getCloudStorageState();
		StorageSettingActivity.applyCloudState(activity, activity.cloudState);
	}

	final StorageSettingActivity activity;
}
