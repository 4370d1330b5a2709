/*
 * Handles messages for the account upgrade code screen on the UI thread. The code request ends in
 * 313 or 413, which relay 718 or 719 through the observer handler. 313 also starts the one-second
 * countdown that posts 709. 319 relays 420, which logs in with the mobile number and old password;
 * 301 then saves the session and 308 opens the main screen. 419 relays 320, which sets the upgrade
 * failure text.
 */
package com.syrovan.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home.LoginActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;

import java.util.Timer;

/**
 * 验证码界面消息处理器
 */
final class UpgradeUserCodeHandler extends Handler {
	final UpgradeUserCodeActivity activity;

	UpgradeUserCodeHandler(UpgradeUserCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The countdown tick (709) leaves a running request's spinner up.
		if (msg.what != 709)
			activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 709:
			activity.resendTimeText.setText(String.valueOf(activity.countdown));
			if (activity.countdown == 0) {
				activity.getCodeLayout.setVisibility(View.GONE);
				activity.resendButton.setVisibility(View.VISIBLE);

				activity.onCountdownFinished();
			}
			break;
		case 719:
			// The toast text depends on the last SDK error. Error code 25 selects the
			// upgrade-specific message, and any other value gets the generic one.
			int errorCode = DeviceController.getInstance().getLastSDKError();
			Log.d("Home", "错误码：" + errorCode);
			switch (errorCode) {
			case 25:
				Toast.makeText(activity.getApplication(),
						activity.getString(R.string.upgrade_get_code_fail),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(activity.getApplication(),
						activity.getString(R.string.register_get_code_fail),
						Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 718:
			// 已发送验证码给客户手机
			Toast.makeText(activity.getApplication(),
					activity.getString(R.string.register_get_code_success),
					Toast.LENGTH_SHORT).show();
			break;
		case 301:
			// This repeats the dismiss already done above for every message except 709.
			activity.loadingDialog.dismiss();
			// 保存用户信息
			SharedPreferences shared_info = activity.getSharedPreferences(
					"user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = shared_info.edit();
			editor.putString("server_addr",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.ip);
			editor.putInt("server_port",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.port);
			editor.putString("user",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
			editor.putString("pwd",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
			editor.putString("build_model",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.model);
			editor.putString("version_release",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.version);

			editor.commit();
			break;
		case 308:
			// No dismiss is needed here, because the dialog was already closed above.
			activity.startActivity(new Intent().setClass(activity,
					MainActivity.class));
			activity.finish();

			Toast.makeText(activity, R.string.upgrade_success,
					Toast.LENGTH_SHORT).show();

			break;
		case 313:
			activity.observer.handler
					.sendEmptyMessage(718);

			activity.onCodeSent();

			// 开始倒计时
			activity.timer = new Timer();
			UpgradeUserCodeHandlerCountdownTask task = new UpgradeUserCodeHandlerCountdownTask(
					this);
			if (activity.timer != null) {
				activity.timer.schedule(task, 1000, 1000);
			}
			break;
		case 413:
			activity.observer.handler
					.sendEmptyMessage(719);
			// Shows the resend button immediately, without waiting for any countdown to finish.
			activity.getCodeLayout.setVisibility(View.GONE);
			activity.resendButton.setVisibility(View.VISIBLE);
			break;
		case 319:
			activity.observer.handler
					.sendEmptyMessage(420);
			break;
		case 420:
			// The session is filled before connectServerAsync, so the login uses the upgrade
			// mobile number with the old password. The dialog is shown after the dismiss at the
			// top, so it stays up until the next message arrives.
			DeviceController.getInstance().getDataStore().session.loginServerInfo.user =
					activity.mobile;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.password =
					activity.oldPassword;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.model = Build.MODEL;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.version =
					Build.VERSION.RELEASE;
			DeviceController.getInstance().connectServerAsync();
			activity.loadingDialog.show();
			break;
		case 419:
			activity.observer.handler
					.sendEmptyMessage(320);
			break;
		case 401:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, R.string.goto_device_fail,
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent().setClass(activity,
					LoginActivity.class));
			break;
		case 320:
			Log.d("Home", "mSDKerrorID："
					+ DeviceController.getInstance().getLastSDKError());
			activity.errorPrompt.setText(R.string.upgrade_fail);
			break;
		default:
			break;
		}
	}
}
