package com.syrovan.setting;

import android.view.View;

import com.syrovan.home2.DeviceController;

//Switches to the updating layout, starts the progress poller and marks the device as upgrading
final class FirmwareUpgradeDoneTask implements Runnable {
	FirmwareUpgradeDoneTask(FirmwareUpgradeTask t) {
		task = t;
	}

	@Override
	public final void run() {
		// Switches to the updating layout and starts polling before the flags are set.
		task.listener.activity.beforeUpdateLayout.setVisibility(View.GONE);
		task.listener.activity.updatingLayout.setVisibility(View.VISIBLE);
		UpgradeProgressPoller.getInstance().startPolling();
		// treeChanged is raised on the shared data store and the current device is marked as
		// upgrading.
		DeviceController.getInstance().getDataStore().treeChanged = true;
		DeviceController.getInstance().getDataStore().getCurrentDevice().upgrading = true;
	}

	final FirmwareUpgradeTask task;
}
