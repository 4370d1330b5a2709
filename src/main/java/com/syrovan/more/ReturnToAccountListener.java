/*
 * Returns to MyAccountActivity with CLEAR_TOP, which clears activities above an existing instance,
 * and then finishes this screen explicitly as well.
 */
package com.syrovan.more;

import android.content.Intent;
import android.view.View;

/**
 * "返回"按钮的点击事件监听器，用来关闭界面并跳转至账号界面
 */
final class ReturnToAccountListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ReturnToAccountListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, MyAccountActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);

		activity.finish();
	}
}
