package com.syrovan.setting;

import android.view.View;

import com.syrovan.utility.TaskExecutor;

//Handles click to begin firmware upgrade, shows progress and launches upgrade task
final class FirmwareUpdateClickListener implements View.OnClickListener {
	FirmwareUpdateClickListener(UpdateFirewareActivity a, ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		// The confirm dialog closes before progress shows; the upgrade request then runs on a pool
		// thread.
		dialog.dismiss();
		activity.progressHelper.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new FirmwareUpgradeTask(this));
	}

	final UpdateFirewareActivity activity;
	final ConfirmDialog dialog;
}
