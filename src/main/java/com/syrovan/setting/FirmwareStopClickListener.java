/*
 * Handles the stop button of the firmware upgrade confirmation: it ends the device upgrade and
 * polling, resets the device's upgrade state in the data store, then closes the screen.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.home2.DeviceController;

//Stops upgrade, closes dialog and finishes the activity
final class FirmwareStopClickListener implements View.OnClickListener {
	FirmwareStopClickListener(UpdateFirewareActivity a, ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		// Closed first so the dialog is not left over the finishing activity.
		dialog.dismiss();
		// Order: stop the device upgrade, stop polling, reset upgradeStep to 1 and raise
		// treeChanged, then finish.
		DeviceController.getInstance().stopUpgradeDevice();
		UpgradeProgressPoller.getInstance().stopPolling();
		// upgradeStep is reset on the current device before finish, so whatever reads it next sees
		// step 1.
		DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeStep = 1;
		DeviceController.getInstance().getDataStore().treeChanged = true;
		activity.finish();
	}

	final UpdateFirewareActivity activity;
	final ConfirmDialog dialog;
}
