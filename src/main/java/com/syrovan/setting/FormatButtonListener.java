/*
 * Opens FormatSDActivity with request code 0 and passes storageInfo.device as "devName".
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

// Launches FormatSDActivity for SD card formatting
final class FormatButtonListener implements View.OnClickListener {
	FormatButtonListener(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		// storageInfo is read at click time, so it must already be set.
		Intent intent = new Intent().setClass(activity, FormatSDActivity.class)
			.putExtra("devName", activity.storageInfo.device);
		activity.startActivityForResult(intent, 0);
	}

	final StorageSettingActivity activity;
}
