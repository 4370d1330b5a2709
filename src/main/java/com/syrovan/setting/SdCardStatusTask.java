/*
 * Shows the state of the first SD card and records it as the activity's storageInfo. A null or
 * empty list shows fixed no-card text and disables sdLayout.
 */
package com.syrovan.setting;

import java.util.List;

import com.syrovan.command.SdCardInfo;

// Updates UI based on presence and health of first SD card
final class SdCardStatusTask implements Runnable {
	SdCardStatusTask(StorageSettingActivity a, List l) {
		activity = a;
		list = l;
	}

	@Override
	public final void run() {
		if (list == null || list.isEmpty()) {
			activity.statusView.setText("\u672a\u63d2\u5361");
			activity.sdLayout.setEnabled(false);
			return;
		}
		activity.sdLayout.setEnabled(true);
		// Only element 0 is used; the raw List is cast, so a non-SdCardInfo element throws
		// ClassCastException.
		activity.storageInfo = (SdCardInfo) list.get(0);
		// Status 0 is the only case that disables sdLayout. Status 1 has its own text, and 2, 3, 4
		// and any other value share one.
		switch (activity.storageInfo.status) {
			case 0: 
				activity.statusView.setText("\u6b63\u5e38");
				activity.sdLayout.setEnabled(false);
				break;
			case 1: 
				activity.statusView.setText("\u6b63\u5728\u683c\u5f0f\u5316");
				activity.sdLayout.setEnabled(true);
				break;
			case 2: 
				activity.statusView.setText("\u5f02\u5e38");
				activity.sdLayout.setEnabled(true);
				break;
			case 3: 
				activity.statusView.setText("\u5f02\u5e38");
				activity.sdLayout.setEnabled(true);
				break;
			case 4: 
				activity.statusView.setText("\u5f02\u5e38");
				activity.sdLayout.setEnabled(true);
				break;
			default: 
				activity.statusView.setText("\u5f02\u5e38");
				activity.sdLayout.setEnabled(true);
				break;
		}
	}

	final StorageSettingActivity activity;
	final List list;
}
