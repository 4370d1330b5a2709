package com.syrovan.setting;

import com.syrovan.home2.DeviceController;

//Queries the device's children
final class FirmwareRebootTask implements Runnable {
	FirmwareRebootTask(UpdateFirewareActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		DeviceController.getInstance().queryChildren();
	}

	final UpdateFirewareActivity activity;
}
