/*
 * Finishes the feedback activity when the attached view is clicked.
 */
package com.syrovan.more;

import android.view.View;

final class FeedBackCloseListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
