/*
 * Refreshes one message tab in the background when the user pulls. Position 0 reloads the first
 * alarm page and position 1 reloads system notices, each from the tab's stored start time to now.
 * Results go into alarms or notices, which stay null when the request fails or returns nothing.
 * AlarmUiUpdater is then posted through refreshHandler to apply them. alarmLoading stays true for
 * the whole run, so the refresh listeners skip new requests while one is running.
 */
package com.syrovan.home;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class AlarmLoadTask implements Runnable {
	final MessageFragment fragment;
	final int position;
	// What the run loaded; AlarmUiUpdater puts it in the tab's list on the main thread, where the list view reads it.
	List<HMDefines.AlarmHistoryInfo> alarms = null;
	List<HMDefines.SysNotificationInfo> notices = null;
	AlarmLoadTask(MessageFragment f, int pos) {
		fragment = f;
		position = pos;
	}
	@Override
	public final void run() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		fragment.alarmLoading = true;
		switch (position) {
		// 警告信息
		case 0: {
			String endTime = dateFormat.format(c.getTime());
			// Only a return of 0 is treated as success.
			if (DeviceController.getInstance().getAlarmHistoryList(fragment.alarmStartTime, endTime, 1) == 0) {
				int alarmCount = DeviceController.getInstance().getAlarmHistoryCount();
				if (alarmCount > 0) {
					// The new end time and page 1 are stored only when data came back, so the next
					// loadMoreData continues within the refreshed window.
					fragment.alarmEndTime = endTime;
					fragment.alarmPage = 1;
					alarms = new ArrayList<HMDefines.AlarmHistoryInfo>();
					for (int i = 0; i < alarmCount; i++) {
						HMDefines.AlarmHistoryInfo mAlarmHistoryInfo = DeviceController.getInstance()
								.getAlarmHistoryAt(i);
						alarms.add(mAlarmHistoryInfo);
					}

					// Called after loading; its return value is not used here.
					DeviceController.getInstance().getAlarmHistoryUnreadCount();
				}
			}
			break;
		}
		// 系统消息
		case 1: {
			String endTime = dateFormat.format(c.getTime());
			if (DeviceController.getInstance().getSysNotifyList(fragment.systemStartTime, endTime) == 0) {
				int sysCount = DeviceController.getInstance().getSysNotifyCount();
				if (sysCount > 0) {
					fragment.systemEndTime = endTime;
					notices = new ArrayList<HMDefines.SysNotificationInfo>();
					for (int i = 0; i < sysCount; i++) {
						HMDefines.SysNotificationInfo notice = DeviceController
								.getInstance().getSysNotifyAt(i);
						// Inserting at index i is the same as appending, because i always equals
						// the list's current size.
						notices.add(i, notice);
					}
				}
			}
			break;
		}
		default:
			break;
		}
		fragment.alarmLoading = false;
		fragment.observer.refreshHandler.post(new AlarmUiUpdater(this));
	}
}
