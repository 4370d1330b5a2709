/*
 * Opens AboutSee1000Activity from the about screen when the attached view is clicked.
 */
package com.syrovan.more;

import android.content.Intent;
import android.view.View;

/**
 * 打开"关于"界面的点击事件监听器
 */
final class OpenAboutListener implements View.OnClickListener {
	final AboutActivity activity;

	OpenAboutListener(AboutActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开关于界面
	 */
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent().setClass(activity,
				AboutSee1000Activity.class));
	}
}
