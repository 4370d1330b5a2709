/*
 * Opens StorageCloudActivity for a result and passes the current cloudState as the "cloudstate"
 * extra.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

// Launches the cloud subscription management activity
final class CloudButtonListener implements View.OnClickListener {
	CloudButtonListener(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent().setClass(activity, StorageCloudActivity.class)
				.putExtra("cloudstate", activity.cloudState);
		// Uses request code 1; FormatButtonListener uses 0 for the format screen.
		activity.startActivityForResult(intent, 1);
	}

	final StorageSettingActivity activity;
}
