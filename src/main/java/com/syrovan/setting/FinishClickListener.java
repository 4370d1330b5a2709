/*
 * Closes the StorageSettingActivity it holds, whichever view was clicked.
 */
package com.syrovan.setting;

import android.view.View;

// Finishes this activity when invoked
final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	final StorageSettingActivity activity;
}
