package com.syrovan.setting;

import android.view.View;

final class ShareSettingToggleListener implements View.OnClickListener {
	final ShareSettingActivity activity;

	ShareSettingToggleListener(ShareSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Reads the switch's current open state and hands it to toggleShare.
		boolean isOpened = activity.shareSwitch.isOpen();
		ShareSettingActivity.toggleShare(activity, isOpened);
	}
}
