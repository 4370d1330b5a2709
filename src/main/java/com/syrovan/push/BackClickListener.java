/*
 * Closes the owning PushSettingActivity when the title-bar back button is clicked.
 */
package com.syrovan.push;

import android.view.View;

/**
 * 标题栏返回键监听器
 * 
 */
final class BackClickListener implements View.OnClickListener {

	final PushSettingActivity activity;

	BackClickListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
