/*
 * A long press toggles an alarm row's selection: itemState flips between 0 and 1, and the select
 * mark and delete icon are shown or hidden with it.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;

final class AlarmItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final MessageFragment owner;

	AlarmItemLongClickListener(MessageFragment o) {
		owner = o;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// As with taps, position is one ahead of the alarmItems index.
		HMDefines.AlarmHistoryInfo alarm = owner.alarmItems.get(position - 1);
		if (alarm.itemState == 1) {
			alarm.itemState = 0;
			view.findViewById(R.id.iv_select).setVisibility(View.GONE);
			view.findViewById(R.id.alarm_message_delete).setVisibility(
					View.GONE);
		} else {
			alarm.itemState = 1;
			view.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
			view.findViewById(R.id.alarm_message_delete).setVisibility(
					View.VISIBLE);
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
