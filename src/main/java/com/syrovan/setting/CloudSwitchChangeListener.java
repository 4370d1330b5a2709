package com.syrovan.setting;

import android.widget.CompoundButton;

// Enables the cloud switch only while the button is checked
final class CloudSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
	CloudSwitchChangeListener(StorageCloudActivity a) {
		activity = a;
	}

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Both branches set the flag, so the switch's enabled state always matches isChecked.
		if (!isChecked) {
			activity.cloudSwitch.setEnabled(false);
			return;
		}
		activity.cloudSwitch.setEnabled(true);
	}

	final StorageCloudActivity activity;
}
