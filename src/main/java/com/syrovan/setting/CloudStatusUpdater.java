/*
 * Maps a cloud state code onto the clause checkbox, the cloud switch and the deadline row. States
 * 0 and 1 hide the row, states 2, 4 and 5 show it, and any other code changes nothing.
 */
package com.syrovan.setting;

import android.view.View;

// Applies cloud storage UI updates based on state: control visibility and text
final class CloudStatusUpdater implements Runnable {
	CloudStatusUpdater(StorageCloudActivity a, int s) {
		activity = a;
		state = s;
	}

	@Override
	public final void run() {
		switch (state) {
			default: 
				return;
			case 0: 
			case 1: 
				activity.clauseCheckBox.setEnabled(true);
				activity.cloudSwitch.turnOff();
				activity.deadlineLayout.setVisibility(View.GONE);
				break;
			case 2: 
				// The checkbox is enabled only in states 0, 1 and 5.
				activity.clauseCheckBox.setEnabled(false);
				activity.cloudSwitch.turnOn();
				activity.deadlineLayout.setVisibility(View.VISIBLE);
				// States 2 and 5 show cloudText, or an empty string when it is null; state 4 shows
				// fixed text instead.
				activity.deadlineView.setText(activity.cloudText != null ? activity.cloudText : "");
				break;
			case 4: 
				activity.clauseCheckBox.setEnabled(false);
				activity.cloudSwitch.turnOff();
				activity.deadlineLayout.setVisibility(View.VISIBLE);
				activity.deadlineView.setText("\u5145\u503c\u7F34\u8D39");
				break;
			case 5: 
				activity.clauseCheckBox.setEnabled(true);
				activity.cloudSwitch.turnOff();
				activity.deadlineLayout.setVisibility(View.VISIBLE);
				activity.deadlineView.setText(activity.cloudText != null ? activity.cloudText : "");
				break;
		}
	}

	final StorageCloudActivity activity;
	final int state;
}
