package com.syrovan.setting;

import com.syrovan.custom.StateChangeListener;
import com.syrovan.utility.TaskExecutor;

// StateChangeListener that runs CloudStateTask to either open or suspend cloud storage
final class CloudStateListener implements StateChangeListener {
	CloudStateListener(StorageCloudActivity a) {
		activity = a;
	}

	@Override
	public final void onStateChanged(boolean isOn) {
		activity.progressHelper.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new CloudStateTask(this, isOn));
	}

	final StorageCloudActivity activity;
}
