package com.syrovan.setting;

import android.view.View;

import com.syrovan.home2.DeviceController;

//Closes the dialog, resets the progress bar and restarts the upgrade
final class FirmwareRetryClickListener implements View.OnClickListener {
	FirmwareRetryClickListener(UpdateFirewareActivity a, ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The bar resets to 0 before the retry; polling restarts only if the call returns 0.
		activity.progressBar.setProgress(0);
		int result = DeviceController.getInstance().startUpgradeDevice();
		if (result == 0) {
			UpgradeProgressPoller.getInstance().startPolling();
		}
	}

	final UpdateFirewareActivity activity;
	final ConfirmDialog dialog;
}
