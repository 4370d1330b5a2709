package com.syrovan.setting;

import android.view.View;

//Closes dialog when the user cancels the upgrade
final class FirmwareCancelClickListener implements View.OnClickListener {
	FirmwareCancelClickListener(UpdateFirewareActivity a, ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		// Only the dialog closes; no upgrade is started or stopped.
		dialog.dismiss();
	}

	final UpdateFirewareActivity activity;
	final ConfirmDialog dialog;
}
