package com.syrovan.setting;

import com.syrovan.home2.DeviceController;

// Switches the device function on or off, then posts the result to the UI
final class DeviceInfoTask implements Runnable {
	DeviceInfoTask(AlarmSwitchListener l, boolean isChecked) {
		listener = l;
		checked = isChecked;
	}

	@Override
	public final void run() {
		// Checked calls arming and unchecked calls disarming, each with an empty string; the raw result
		// goes to the matching runnable.
		if (checked) {
			int n = DeviceController.getInstance().arming("");
			listener.activity.handler.post(new OpenResultRunnable(this, n));
		} else {
			int n = DeviceController.getInstance().disarming("");
			listener.activity.handler.post(new CloseResultRunnable(this, n));
		}
	}

	final AlarmSwitchListener listener;
	final boolean checked;
}
