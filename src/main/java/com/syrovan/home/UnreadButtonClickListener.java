/*
 * Marks all alarms read in one step: it shows the fragment's loading dialog, then calls
 * markAlarmReadDeviceAsync on DeviceController.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class UnreadButtonClickListener implements View.OnClickListener {
	final MessageFragment owner;
	UnreadButtonClickListener(MessageFragment o) {
		owner = o;
	}
	@Override
	public final void onClick(View v) {
		owner.loadingDialog.show();
		DeviceController.getInstance().markAlarmReadDeviceAsync();
	}

}
