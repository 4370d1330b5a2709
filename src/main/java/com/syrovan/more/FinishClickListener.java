/*
 * Closes the AboutActivity it was built with when its view is clicked.
 */
package com.syrovan.more;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;

	FinishClickListener(AboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
