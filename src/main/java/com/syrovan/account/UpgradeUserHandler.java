/*
 * Handles messages for the upgrade screen where a user enters a mobile number. The user and
 * nickname checks (310 and 312) decide whether to request a verification code for the old user
 * name and the mobile number. 313 then opens the code screen, passing the old user, mobile and old
 * password, and finishes this one.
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
 * 用户升级输入手机号界面消息处理器
 */
final class UpgradeUserHandler extends Handler {
	final UpgradeUserActivity activity;

	UpgradeUserHandler(UpgradeUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message closes the loading dialog first, so no dialog stays up while a code
		// request started below is pending.
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 310:
			// If the session reports an existing user, the code is requested only when mobile
			// equals oldUser; otherwise the error is shown. mobile must be non-null, or equals
			// throws. If no user exists, the code is requested directly.
			if (DeviceController.getInstance().getDataStore().session.userExists) {
				// 旧用户名必须与手机号同名
				if (activity.mobile.equals(activity.oldUser)) {
					DeviceController.getInstance().requestCaptchaAsync(
							activity.oldUser, activity.mobile);
				} else {
					activity.errorPrompt.setVisibility(View.VISIBLE);
					activity.errorPrompt
							.setText(R.string.upgrade_isexist_mobile);
				}
			} else {
				DeviceController.getInstance().requestCaptchaAsync(
						activity.oldUser, activity.mobile);
			}
			break;
		case 312:
			// If the nickname is taken, the error is shown and no code is requested. Otherwise the
			// same code request as in 310 goes out.
			if (DeviceController.getInstance().getDataStore().session.nicknameExists) {
				activity.errorPrompt
						.setText(R.string.register_nickname_exist);
				activity.errorPrompt.setVisibility(View.VISIBLE);
				activity.loadingDialog.dismiss();
			} else {
				DeviceController.getInstance().requestCaptchaAsync(
						activity.oldUser, activity.mobile);
			}
			break;
		case 313:
			// 跳转到输入验证码界面
			activity.observer.handler
					.sendEmptyMessage(718);
			// Passes the old user, mobile number and old password under the upgrade_ keys before
			// this screen finishes.
			Intent intent = new Intent();
			intent.putExtra("upgrade_old_user", activity.oldUser);
			intent.putExtra("upgrade_mobile", activity.mobile);
			intent.putExtra("upgrade_old_pwd", activity.oldPassword);
			intent.setClass(activity, UpgradeUserCodeActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 413:
			Toast.makeText(activity,
					activity.getString(R.string.register_get_code_fail),
					Toast.LENGTH_SHORT).show();
			break;
		case 718:
			// 已发送验证码给客户手机
			Toast.makeText(activity,
					activity.getString(R.string.register_get_code_success),
					Toast.LENGTH_SHORT).show();
			break;
		case 719:
			Toast.makeText(activity,
					activity.getString(R.string.register_get_code_fail),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
