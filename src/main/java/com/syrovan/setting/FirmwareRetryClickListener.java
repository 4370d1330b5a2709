package com.syrovan.setting;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.TaskExecutor;

//Closes the dialog, resets the progress bar and restarts the upgrade
final class FirmwareRetryClickListener implements View.OnClickListener {
	FirmwareRetryClickListener(UpdateFirewareActivity a, ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The bar resets to 0 before the retry; polling restarts only if the call returns 0. The
		// blocking call runs on a pool thread.
		activity.progressBar.setProgress(0);
		TaskExecutor.execute(new Runnable() {
			public void run() {
				int result = DeviceController.getInstance().startUpgradeDevice();
				if (result == 0) {
					UpgradeProgressPoller.getInstance().startPolling();
				}
			}
		});
	}

	final UpdateFirewareActivity activity;
	final ConfirmDialog dialog;
}
