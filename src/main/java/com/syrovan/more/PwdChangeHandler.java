/*
 * Handles password change results: 321 returns to MyAccountActivity, dismisses the loading dialog
 * and toasts success; 421 dismisses the dialog and shows a long failure toast, keeping the form
 * open.
 */
package com.syrovan.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;

final class PwdChangeHandler extends Handler {
	final ModifyPwdActivity activity;

	PwdChangeHandler(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 321: // 修改密码成功
			Intent i = new Intent();
			i.setClass(activity, MyAccountActivity.class);
			// CLEAR_TOP finishes the activities above an existing account screen in the task, this
			// one included.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);

			activity.loadingDialog.dismiss();
			Toast.makeText(activity, R.string.modify_pwd_ok,
					Toast.LENGTH_SHORT).show();
			break;
		case 421: // 修改密码失败
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, R.string.modify_pwd_fail,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
