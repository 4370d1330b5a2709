/*
 * Handles numbered messages for the new-password code screen on the UI thread. 313 confirms the
 * code was sent and starts a one-second countdown through RetrieveCodeHandlerCountdownTask, whose
 * 709 ticks update the counter until the resend button appears. 314 loads the user name and new
 * password into the shared session and connects. 301 then saves that session and builds the forum
 * address, and 308 opens the main screen. 413 and 414 report failures.
 */
package com.syrovan.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home.LoginActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

import java.util.Timer;

/**
 * 设置新密码界面消息处理器
 */
final class RetrieveCodeHandler extends Handler {
	final RetrieveCodeActivity activity;

	RetrieveCodeHandler(RetrieveCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 709:
			activity.resendTimeText.setText(String.valueOf(activity.countdown));
			if (activity.countdown == 0) {
				activity.getCodeLayout.setVisibility(View.GONE);
				activity.resendButton.setVisibility(View.VISIBLE);

				activity.onCountdownFinished();
			}
			break;
		case 313:
			// 已发送验证码给客户手机
			activity.loadingDialog.dismiss();
			Toast.makeText(
					activity.getApplication(),
					activity.getString(R.string.register_get_code_success),
					Toast.LENGTH_SHORT).show();

			activity.onCodeSent();

			// 开始倒计时
			activity.timer = new Timer();
			RetrieveCodeHandlerCountdownTask task = new RetrieveCodeHandlerCountdownTask(
					this);
			if (activity.timer != null) {
				activity.timer.schedule(task, 1000, 1000);
			}
			break;
		case 301:

			// 保存用户信息
			SharedPreferences shared_info = activity.getSharedPreferences(
					"user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = shared_info.edit();
			edit.putString("server_addr",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.ip);
			edit.putInt("server_port",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.port);
			edit.putString("user",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
			edit.putString("pwd",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.password);

			edit.putString("build_model",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.model);
			edit.putString("version_release",
					DeviceController.getInstance().getDataStore().session.loginServerInfo.version);

			edit.commit();

			// The credentials are read back from the session just saved rather than from the
			// activity, so the address matches the stored values.
			String user = DeviceController.getInstance().getDataStore().session.loginServerInfo.user;
			String plainPassword = DeviceController.getInstance().getDataStore().session.loginServerInfo.password;

			String password = AppUtils.encodeBase64(plainPassword);

			// One timestamp feeds both t and h. Because h is the MD5 of t followed by the fixed
			// salt text, the two parameters always describe the same instant.
			long time = System.currentTimeMillis();

			String hash = AppUtils.md5(time + "YOUR_SIGN_SALT");

			// Uri.encode is needed because the Base64 password may contain +, / or =, which would
			// otherwise be read as query syntax. t is plain digits, so it goes in unencoded.
			DeviceController.getInstance().getDataStore().forumUrl = "http://"
					+ DeviceController.getInstance().getDataStore().session.loginServerInfo.ip + "/"
					+ "DiscuzSyn.aspx" + "?username=" + Uri.encode(user) + "&password="
					+ Uri.encode(password) + "&t=" + time + "&h=" + hash;

			break;
		case 308:
			activity.loadingDialog.dismiss();
			activity.startActivity(new Intent().setClass(activity,
					MainActivity.class));
			Toast.makeText(activity, R.string.retrieve_pwd_success,
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 413:
			activity.loadingDialog.dismiss();
			// 获取验证码失败
			Toast.makeText(
					activity.getApplication(),
					activity.getString(R.string.register_get_code_fail),
					Toast.LENGTH_SHORT).show();
			activity.getCodeLayout.setVisibility(View.GONE);
			activity.resendButton.setVisibility(View.VISIBLE);
			break;
		case 401:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, R.string.goto_device_fail,
					Toast.LENGTH_SHORT).show();

			activity.startActivity(new Intent().setClass(activity,
					LoginActivity.class));
			break;
		case 314:
			// These must be set before connectServerAsync, so the connection logs in with the new
			// password and this device's model and release.
			DeviceController.getInstance().getDataStore().session.loginServerInfo.user =
					activity.userName;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.password =
					activity.newPassword;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.model = Build.MODEL;
			DeviceController.getInstance().getDataStore().session.loginServerInfo.version =
					Build.VERSION.RELEASE;
			DeviceController.getInstance().connectServerAsync();

			activity.loadingDialog.show();
			break;
		case 414:
			// 414 only reports the failure: the dialog closes and the user stays on this screen to
			// try again.
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.reset_pwd_fail),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
