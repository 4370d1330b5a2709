/*
 * Static helpers that keep the push on/off flag and the cached push token in the "user_info"
 * preferences and send token changes onward. enablePush saves the flag, broadcasts OPEN and syncs
 * with status on. disablePush broadcasts CLOSE and syncs with status off, but leaves the saved
 * flag to the caller. syncPushToken first reconciles the in-memory user and channel ids with the
 * cached "push_token" value, then fills DeviceTokenConfig and asks DeviceController to save it
 * asynchronously.
 */
package com.syrovan.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syrovan.app.HomeApplication;
import com.syrovan.home2.DeviceController;

public final class PushManager2 {

	public static void setPushEnabled(boolean enable) {
		SharedPreferences sp = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("is_push_enable", enable);
		// commit writes synchronously and reports failure, which is turned into an exception so a
		// lost setting does not go unnoticed.
		if (!editor.commit()) {
			throw new RuntimeException("unable to save push status");
		}
	}

	public static boolean isPushEnabled() {
		SharedPreferences sp = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// With nothing saved yet, push counts as off.
		return sp.getBoolean("is_push_enable", false);
	}

	public static void syncPushToken(boolean enable) {
		// 先刷新 deviceToken
		if (TextUtils.isEmpty(DeviceController.getInstance().getDataStore().pushUserId) || TextUtils.isEmpty(DeviceController.getInstance().getDataStore().pushChannelId)) {
			// 尝试从缓存中读取
			SharedPreferences sp = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			// When either id is missing in memory, the cached "user:channel" value is split back.
			// For example, "123:456" gives ["123", "456"]. An empty value splits to one element
			// and leaves the ids unchanged.
			String[] tokens = sp.getString("push_token", "").split(":");
			// Any value that does not split into exactly two parts, including an id that itself
			// contains ':', is ignored.
			if (tokens.length == 2) {
				DeviceController.getInstance().getDataStore().pushUserId = tokens[0];
				DeviceController.getInstance().getDataStore().pushChannelId = tokens[1];
			}
		} else {
			// When both ids are present in memory, they are cached in the same "user:channel" form
			// so a later call can restore them.
			SharedPreferences sp = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("push_token", DeviceController.getInstance().getDataStore().pushUserId + ":" + DeviceController.getInstance().getDataStore().pushChannelId);
			edit.commit();
		}

		// Checked again because the restore above may have left the ids empty.
		if (!TextUtils.isEmpty(DeviceController.getInstance().getDataStore().pushUserId) && !TextUtils.isEmpty(DeviceController.getInstance().getDataStore().pushChannelId)) {
			DeviceTokenConfig tokenConfig = DeviceTokenConfig.getInstance();
			// Every sync resets forAll, sn and the time window, so values left in the shared
			// singleton do not carry over.
			tokenConfig.resetForAll();
			tokenConfig.setSn("");
			tokenConfig.setStatus(enable);
			tokenConfig.setStartTime("2014-01-01T00:00:00");
			tokenConfig.setEndTime("2014-12-31T23:59:59");
			tokenConfig.setDeviceToken(DeviceController.getInstance().getDataStore().pushUserId + ":" + DeviceController.getInstance().getDataStore().pushChannelId);
			DeviceController.getInstance().saveTokenAsync();
		} else {
			Log.e("HMPushManager", "save token error ,because token is empty");
		}
	}

	public static boolean isAppRunning() {
		SharedPreferences sp = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// With no saved "isAppExit" value it defaults to true, so the app counts as not running.
		return !sp.getBoolean("isAppExit", true);
	}

	public static void enablePush() {
		setPushEnabled(true);
		HomeApplication.appContext.sendBroadcast(new Intent("com.syrovan.push.action.OPEN"));
		syncPushToken(true);
	}

	public static void disablePush() {
		HomeApplication.appContext.sendBroadcast(new Intent("com.syrovan.push.action.CLOSE"));
		syncPushToken(false);
	}

}
