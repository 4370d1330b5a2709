/*
 * Finishes the about activity this listener holds when its close view is clicked.
 */
package com.syrovan.more;

import android.view.View;

/**
 * 关闭视图点击事件监听器，关闭当前窗口
 */
final class CloseAboutListener implements View.OnClickListener {
	final AboutSee1000Activity activity;

	CloseAboutListener(AboutSee1000Activity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭关于界面
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
