/*
 * Starts FeedBackActivity with an explicit class intent and uses the about page as the context,
 * which is not finished and so stays below it.
 */
package com.syrovan.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the feedback page from the about page.
 */
final class OpenFeedBackListener implements View.OnClickListener {
	final AboutActivity activity;

	OpenFeedBackListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent().setClass(activity, FeedBackActivity.class));
	}
}
