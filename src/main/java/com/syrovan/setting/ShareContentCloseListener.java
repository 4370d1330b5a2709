/*
 * Closes the share-content screen on click by finishing the ShareContentActivity it was built
 * with.
 */
package com.syrovan.setting;

import android.view.View;

final class ShareContentCloseListener implements View.OnClickListener {
	final ShareContentActivity activity;

	ShareContentCloseListener(ShareContentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
