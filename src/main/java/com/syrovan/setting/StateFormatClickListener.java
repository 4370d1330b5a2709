/*
 * Opens FormatSDActivity with request code 0 and passes the device of StorageStateActivity's
 * storageInfo as "devName"; storageInfo must be non-null on click.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

// Opens FormatSDActivity for selected SD card on click
final class StateFormatClickListener implements View.OnClickListener {
	StateFormatClickListener(StorageStateActivity s) {
		activity = s;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent().setClass(activity, FormatSDActivity.class)
		.putExtra("devName", activity.storageInfo.device);
		activity.startActivityForResult(intent, 0);
	}

	final StorageStateActivity activity;
}
