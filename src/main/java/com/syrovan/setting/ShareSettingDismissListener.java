/*
 * Dismisses the activity's policy popup window on click, while the ShareSettingActivity underneath
 * stays open.
 */
package com.syrovan.setting;

import android.view.View;

final class ShareSettingDismissListener implements View.OnClickListener {
	final ShareSettingActivity activity;

	ShareSettingDismissListener(ShareSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.policyWindow.dismiss();
	}
}
