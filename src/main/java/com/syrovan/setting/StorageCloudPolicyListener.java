/*
 * On click, opens the CloudPolicy screen on top of the cloud storage page without closing it.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class StorageCloudPolicyListener implements View.OnClickListener {
	final StorageCloudActivity activity;

	StorageCloudPolicyListener(StorageCloudActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.startActivity(new Intent().setClass(activity, CloudPolicy.class));
	}
}
