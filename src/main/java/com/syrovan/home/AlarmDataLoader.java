/*
 * Runs the first load of the alarm tab in the background. It resets alarmItems and the adapter,
 * sets a window from 89 days ago to now, fetches one page of alarm history and copies each entry
 * into alarmItems. It then posts AlarmDataApplier through refreshHandler so the list receives the
 * adapter.
 */
package com.syrovan.home;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class AlarmDataLoader implements Runnable {
	final MessageFragment owner;
	AlarmDataLoader(MessageFragment o) {
		owner = o;
	}
	@Override
	public final void run() {
		owner.alarmItems.clear();
		owner.alarmAdapter = new AlarmMessageAdapter(owner);
		
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		owner.alarmEndTime = dateFormat.format(c.getTime());
		// The start is 89 days before the end, in the same local-time format; these two fields
		// bound later refreshes and next-page loads.
		c.add(Calendar.DAY_OF_YEAR, -89);
		owner.alarmStartTime = dateFormat.format(c.getTime());
		DeviceController.getInstance().getAlarmHistoryList(owner.alarmStartTime, owner.alarmEndTime, owner.alarmPage);

		// A count of -1 or 0 adds nothing, but the applier is still posted, so the progress bar
		// goes away.
		int alarmCount = DeviceController.getInstance().getAlarmHistoryCount();

		//拿到警告消息
		if (alarmCount != -1) {
			if (alarmCount != 0) {
				for (int i = 0; i < alarmCount; i++) {
					HMDefines.AlarmHistoryInfo mAlarmHistoryInfo = DeviceController
							.getInstance().getAlarmHistoryAt(i);
					owner.alarmItems.add(mAlarmHistoryInfo);
				}
			}
		}

		owner.observer.refreshHandler.post(new AlarmDataApplier(this));
	}
}
