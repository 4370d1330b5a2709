/*
 * On click, sets the cloudstate result and then finishes, so the caller gets the same result as
 * with the hardware back key.
 */
package com.syrovan.setting;

import android.view.View;

final class StorageCloudBackListener implements View.OnClickListener {
	final StorageCloudActivity activity;

	StorageCloudBackListener(StorageCloudActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setCloudResult();
		activity.finish();
	}
}
