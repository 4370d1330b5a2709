/*
 * Handles messages for the screen where a user enters a mobile number to recover a password. 310
 * checks the session's userExists flag and either requests a code or shows an error. 313 opens the
 * code entry screen with the account and number, then closes this one.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

/**
 * 找回密码输入手机号界面消息处理器
 */
final class RetrieveMobileHandler extends Handler {
	final RetrieveMobileActivity activity;

	RetrieveMobileHandler(RetrieveMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 310:
			// On this branch the dialog is left open so it covers the pending code request. Only
			// the not-registered branch closes it.
			if (DeviceController.getInstance().getDataStore().session.userExists) {
				// 发送验证码
				DeviceController.getInstance().requestCaptchaAsync(
						activity.mobile, activity.inputMobile);
			} else {
				// 该手机号码没有注册
				activity.errorPrompt.setVisibility(View.VISIBLE);
				activity.errorPrompt
						.setText(R.string.retrieve_input_isexit_mobile);
				activity.loadingDialog.dismiss();
			}

			break;
		case 313:
			activity.loadingDialog.dismiss();
			activity.observer.handler
					.sendEmptyMessage(718);
			// 跳转到验证码界面
			Intent intent = new Intent();
			// The next screen receives the account name under the user key and the entered number
			// under the mobile key.
			intent.putExtra("user", activity.mobile);
			intent.putExtra("mobile", activity.inputMobile);
			intent.setClass(activity, RetrieveCodeActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 413:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity,
					activity.getString(R.string.register_get_code_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 718:
			// 已发送验证码
			activity.loadingDialog.dismiss();
			Toast.makeText(activity,
					activity.getString(R.string.register_get_code_success),
					Toast.LENGTH_SHORT).show();
			break;
		case 719:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity,
					activity.getString(R.string.register_get_code_fail),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
