/*
 * Runs a blocking arm or disarm call off the UI thread and passes the integer result to a runnable
 * posted on the switch activity's handler, so any UI update runs on that handler's thread.
 */
package com.syrovan.setting;

import com.syrovan.home2.DeviceController;

// Switches the device function on or off, then posts the result to the UI
final class AlarmArmingTask implements Runnable {
	AlarmArmingTask(AlarmSwitchListener l, boolean isChecked) {
		listener = l;
		checked = isChecked;
	}

	@Override
	public final void run() {
		// Checked calls arming and unchecked calls disarming, each with an empty string; the raw result
		// goes to the matching runnable.
		if (checked) {
			int result = DeviceController.getInstance().arming("");
			listener.activity.handler.post(new OpenResultRunnable(this, result));
		} else {
			int result = DeviceController.getInstance().disarming("");
			listener.activity.handler.post(new CloseResultRunnable(this, result));
		}
	}

	/**
	 * Its activity's handler receives the result runnable.
	 */
	final AlarmSwitchListener listener;
	/**
	 * The switch state captured at construction, so later changes to the switch do not affect this
	 * run.
	 */
	final boolean checked;
}
