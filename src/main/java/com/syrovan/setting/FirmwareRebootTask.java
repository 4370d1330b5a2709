/*
 * Runnable that only triggers DeviceController.updateDeviceAsync when run.
 */
package com.syrovan.setting;

import com.syrovan.home2.DeviceController;

//Re-queries the device (329)
final class FirmwareRebootTask implements Runnable {
	FirmwareRebootTask(UpdateFirewareActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		DeviceController.getInstance().updateDeviceAsync();
	}

	final UpdateFirewareActivity activity;
}
