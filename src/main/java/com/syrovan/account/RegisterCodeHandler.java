/*
 * Drives the registration code screen on the UI thread from numbered messages. Several results are
 * relayed through the activity's observer handler: 313 becomes 718, 413 becomes 719 and 316
 * becomes 714. When 718 arrives, a one-second Timer starts; its task decrements activity.countdown
 * and posts 709 until the count is zero, and then the resend button comes back. 714 copies the
 * entered mobile number and password into the shared session and connects. After that, 301 saves
 * the session and 308 opens the main screen.
 */
package com.syrovan.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home.LoginActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;

import java.util.Timer;

/**
 * 注册输入验证码消息处理器
 */
final class RegisterCodeHandler extends Handler {
	final RegisterCodeActivity activity;

	RegisterCodeHandler(RegisterCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 709:
			// Runs on every countdown tick, after the task has already decremented countdown. For
			// a start of 60, the first tick shows 59, and the tick that shows 0 replaces the
			// counter row with the resend button.
			activity.resendTimeText.setText(String.valueOf(activity.countdown));
			if (activity.countdown == 0) {
				activity.getCodeLayout.setVisibility(View.GONE);
				activity.resendButton.setVisibility(View.VISIBLE);

				activity.onCountdownFinished();
			}
			break;
		case 719:
			activity.loadingDialog.dismiss();
			Toast.makeText(
					activity.getApplication(),
					activity.getString(R.string.register_get_code_fail),
					Toast.LENGTH_SHORT).show();
			activity.getCodeLayout.setVisibility(View.GONE);
			activity.resendButton.setVisibility(View.VISIBLE);
			break;
		case 718:
			activity.loadingDialog.dismiss();
			Toast.makeText(
					activity.getApplication(),
					activity.getString(R.string.register_get_code_success),
					Toast.LENGTH_SHORT).show();

			activity.onCodeSent();

			// 开始倒计时
			activity.timer = new Timer();
			RegisterCodeCountdownTask task = new RegisterCodeCountdownTask(this);
			if (activity.timer != null) {
				activity.timer.schedule(task, 1000, 1000);
			}
			break;
		case 301:

			// 保存用户信息
			SharedPreferences shared_info = activity.getSharedPreferences(
					"user_info", Context.MODE_PRIVATE);
			// Copies the connected session's server address, port, credentials and device fields
			// into the user_info preferences. commit writes them synchronously before the next
			// message is handled.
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
			activity.loadingDialog.dismiss();
			activity.startActivity(new Intent().setClass(activity,
					MainActivity.class));
			activity.finish();
			Toast.makeText(activity, R.string.register_success,
					Toast.LENGTH_SHORT).show();
			break;
		case 313:
			activity.observer.handler
					.sendEmptyMessage(718);
			break;
		case 316:
			activity.observer.handler
					.sendEmptyMessage(714);
			break;
		case 413:
			activity.observer.handler
					.sendEmptyMessage(719);
			break;
		case 401:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, R.string.goto_device_fail,
					Toast.LENGTH_SHORT).show();
			// The activity is not finished here, so it stays under the login screen.
			activity.startActivity(new Intent().setClass(activity,
					LoginActivity.class));
			break;
		case 714:
			// These session fields must be set before connectServerAsync, so the connection uses
			// the just-entered mobile number and password with this device's model and release.
			DeviceController.getInstance().getDataStore().session.loginServerInfo.user =
					activity.mobileNo;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.password =
					activity.password;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.model = Build.MODEL;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.version =
					Build.VERSION.RELEASE;
			DeviceController.getInstance().connectServerAsync();

			activity.loadingDialog.show();
			break;
		case 416:
			activity.observer.handler
					.sendEmptyMessage(715);
			break;
		case 715:
			activity.loadingDialog.dismiss();
			activity.errorPrompt.setText(R.string.register_wrong_code_again);
			activity.errorPrompt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
