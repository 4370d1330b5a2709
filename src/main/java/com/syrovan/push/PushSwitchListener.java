/*
 * Reacts to the push toggle on PushSettingActivity. It logs an analytics event with the user and
 * the new state, turns push on or off through PushManager2, and shows or hides the sound row to
 * match.
 */
package com.syrovan.push;

import android.view.View;

import com.syrovan.custom.StateChangeListener;
import com.syrovan.home2.DeviceController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页的推送开关状态变化监听器
 * 
 */
final class PushSwitchListener implements StateChangeListener {

	final PushSettingActivity activity;

	PushSwitchListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(boolean isNewState) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		map.put("status", isNewState ? "On" : "Off");
		MobclickAgent.onEvent(activity, "id_push_status", map);
		if (isNewState) {
			PushManager2.enablePush();
			activity.soundLayout.setVisibility(View.VISIBLE);
		} else {
			// disablePush does not store the flag itself, so it is saved here first; otherwise the
			// screen would show push on when reopened.
			PushManager2.setPushEnabled(false);
			PushManager2.disablePush();
			activity.soundLayout.setVisibility(View.GONE);
		}
	}

}
