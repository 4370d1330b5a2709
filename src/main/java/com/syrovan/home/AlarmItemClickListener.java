/*
 * Handles taps on alarm rows. A tap on a row in selection mode leaves that mode, and a tap on an
 * unread alarm marks it read through DeviceController and updates the unread count.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

final class AlarmItemClickListener implements
		AdapterView.OnItemClickListener {
	final MessageFragment owner;
	AlarmItemClickListener(MessageFragment o) {
		owner = o;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position runs one ahead of the alarmItems index, so position 1 reads item 0.
		HMDefines.AlarmHistoryInfo alarm = owner.alarmItems.get(position - 1);
		if (alarm.itemState == 1) {
			alarm.itemState = 0;
			View deleteImg = view.findViewById(R.id.alarm_message_delete);
			deleteImg.setVisibility(View.GONE);
			view.findViewById(R.id.iv_select).setVisibility(View.GONE);
		} else {
			// 显示阅读状态
			if (alarm.state == 0) {
				// Only state 0 counts as unread. Setting 2 and lowering the shared unread count
				// happen together, and then refreshHandler is sent message 317.
				alarm.state = 2;
				DeviceController.getInstance().markAlarmRead(alarm.id);
				DeviceController.getInstance().getDataStore().alarmUnreadCount--;
				owner.observer.refreshHandler.sendEmptyMessage(317);
			}
		}

	}
}
