/*
 * Routes push broadcasts by action. A received token is stored in the shared data store and synced
 * to the server, but only while a user is logged in. A notification tap clears the unread state
 * and opens the main screen or the launch screen, depending on login state. The OPEN and CLOSE
 * actions, which PushManager2.enablePush and disablePush send, start or stop the push service
 * through PushHandler.
 */
package com.syrovan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syrovan.home.LauchActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.push.proxy.PushHandler;

/**
 * 接受推送注册结果和点击通知栏消息的广播接收器
 */
public class BDPushProxyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(BDPushProxyReceiver.class.getSimpleName(), "onReceive");
		// Without an action there is nothing to dispatch on, so a null intent or empty action
		// returns at once.
		if (intent == null || TextUtils.isEmpty(intent.getAction())) {
			return;
		}

		if (intent.getAction().equals("com.syrovan.push.action.GOT_TOKEN")) {
			String user_id = intent.getStringExtra("user_id");
			String channel_id = intent.getStringExtra("channel_id");
			// Both ids are required because the token later built is "user_id:channel_id"; a
			// half-filled pair is dropped.
			if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(channel_id)) {
				// When nobody is logged in the ids are not stored here; syncPushToken can still
				// restore them from the cached "push_token" value later.
				if (DeviceController.getInstance().getDataStore().isLoggedIn) {
					// 设备已登录
					DeviceController.getInstance().getDataStore().pushUserId = user_id;
					DeviceController.getInstance().getDataStore().pushChannelId = channel_id;
					// Passes true so the token saved through DeviceTokenConfig carries status 1
					// (push on).
					PushManager2.syncPushToken(true);
				}
			}
		} else if (intent.getAction().equals("com.syrovan.push.action.NOTIFICATION_CLICK")) {
			//清除未读消息数目
			PushHandler.setUnreadCount(0);
			// The session flag is cleared together with the counter so both agree there is nothing
			// unread.
			DeviceController.getInstance().getDataStore().session.hasUnreadPush = false;
			Intent i = new Intent();
			if (DeviceController.getInstance().getDataStore().isLoggedIn) {
				i.setClass(context, MainActivity.class);
			} else {
				i.setClass(context, LauchActivity.class);
			}
			//因为广播接收器中启动activity必须加上flag:FLAG_ACTIVITY_NEW_TASK
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (intent.getAction().equals("com.syrovan.push.action.OPEN")) {
			// 推送开关打开/关闭时启动或停止百度推送
			PushHandler.getInstance().startPush();
		} else if (intent.getAction().equals("com.syrovan.push.action.CLOSE")) {
			PushHandler.getInstance().stopPush();
		}
	}
}
