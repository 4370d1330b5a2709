/*
 * Closes the account screen on click by finishing the activity this listener holds.
 */
package com.syrovan.more;

import android.view.View;

/**
 * 关闭按钮监听器类，使活动结束掉
 */
final class AccountCloseListener implements View.OnClickListener {
	final MyAccountActivity activity;

	AccountCloseListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish(); // 使当前活动结束掉
	}
}
