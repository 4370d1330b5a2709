/*
 * Sets cloudStateView from a state code. Code 0 clears it, 1 and 2 each have their own text, 4 and
 * 5 share one, and any other code leaves the text unchanged.
 */
package com.syrovan.setting;

//Runs on UI thread to set cloud-storage status text from state code
final class StorageStatusTextTask implements Runnable {
	StorageStatusTextTask(StorageSettingActivity a, int s) {
		activity = a;
		state = s;
	}

	@Override
	public final void run() {
		switch (state) {
			case 0: 
				activity.cloudStateView.setText("");
				break;
			case 1: 
				activity.cloudStateView.setText("\u672a\u5f00\u901a");
				break;
			case 2: 
				activity.cloudStateView.setText("\u6b63\u5e38");
				break;
			case 4: 
				activity.cloudStateView.setText("\u505c\u6b62");
				break;
			case 5: 
				activity.cloudStateView.setText("\u505c\u6b62");
				break;
		}
	}

	final int state;
	final StorageSettingActivity activity;
}
