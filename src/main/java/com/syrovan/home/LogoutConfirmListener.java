/*
 * Carries out logout after the user confirms. It logs an analytics event with the user name,
 * blanks the saved feedback fields and password, marks the app as exited and stops push. It then
 * disconnects from the server, opens LoginActivity, dismisses the dialog and finishes
 * MainActivity. Last, it stops any running remote download.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.syrovan.app.HomeApplication;
import com.syrovan.home2.DeviceController;
import com.syrovan.push.PushManager2;
import com.syrovan.remoteimage.RemotePlaybackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class LogoutConfirmListener implements
		View.OnClickListener {
	final MoreFragment owner;
	LogoutConfirmListener(MoreFragment o) {
		owner = o;
	}
	@Override
	public final void onClick(View v) {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("user",DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		MobclickAgent.onEvent(owner.getActivity(),"id_log_off",map);
		// 清除联网登录参数
		SharedPreferences sp = owner.getActivity().getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// All four values are blanked in a single commit, which writes them synchronously.
		editor.putString("feedback_content", "");
		editor.putString("feedback_mobile", "");
		editor.putString("feedback_qq", "");
		editor.putString("pwd", "");
		editor.commit();

		// 设置账号已退出
		SharedPreferences sp2 = owner.getActivity().getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// isAppExit is written to the same user_info preferences file.
		sp2.edit().putBoolean("isAppExit", true).commit();

		// 取消推送
		if (PushManager.isPushEnabled(HomeApplication.appContext)
				|| PushManager2.isPushEnabled()) {
			// Both push services are stopped when either one reports that it is enabled.
			PushManager2.disablePush();
			PushManager.stopWork(owner.getActivity());
		}
	
		DeviceController.getInstance().disconnectServerAsync();
		Intent startIntent = new Intent().setClass(
				owner.getActivity(), LoginActivity.class);
		owner.getActivity().startActivity(startIntent);
		// The host activity must be MainActivity for the cast that follows. finish() only
		// schedules the activity's end, so the download check after it still runs.
		owner.logoutDialog.dismiss();
		((MainActivity) owner.getActivity()).finish();

		// 停止正在进行的下载
		if (RemotePlaybackManager.getInstance().isRunning()) {
			RemotePlaybackManager.getInstance().stop();
			// The pending download queue is cleared only when remote playback was running.
			DeviceController.getInstance().getDataStore().downloadQueue.clear();
		}
	}
}
