/*
 * Opens ModifyPwdActivity from the account screen on click, without finishing the account screen.
 */
package com.syrovan.more;

import android.content.Intent;
import android.view.View;

/**
 * "修改密码"按钮的点击事件监听器类，使当前界面跳转至修改密码界面
 */
final class OpenModifyPwdListener implements View.OnClickListener {
	final MyAccountActivity activity;

	OpenModifyPwdListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开修改密码界面
	 */
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent().setClass(activity,
				ModifyPwdActivity.class));
	}
}
