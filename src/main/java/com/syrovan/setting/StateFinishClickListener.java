/*
 * Closes the StorageStateActivity it holds, whichever view was clicked.
 */
package com.syrovan.setting;

import android.view.View;

// Finishes this activity on click
final class StateFinishClickListener implements View.OnClickListener {
	StateFinishClickListener(StorageStateActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	final StorageStateActivity activity;
}
