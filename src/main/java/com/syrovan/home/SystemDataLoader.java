/*
 * Runs the first load of the system tab in the background. It resets systemItems and the adapter,
 * sets a window from 89 days ago to now, fetches the notices and copies each one into systemItems.
 * It then posts SystemDataApplier through refreshHandler.
 */
package com.syrovan.home;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SystemDataLoader implements Runnable {
	final MessageFragment owner;
	SystemDataLoader(MessageFragment o) {
		owner = o;
	}
	@Override
	public final void run() {
		owner.systemItems.clear();
		owner.systemAdapter = new SystemMessageAdapter(owner);
		
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		owner.systemEndTime = dateFormat.format(c.getTime());
		// The start is 89 days before the end; later refreshes reuse this start and next-page
		// loads use the end.
		c.add(Calendar.DAY_OF_YEAR, -89);
		owner.systemStartTime = dateFormat.format(c.getTime());
		DeviceController.getInstance().getSysNotifyList(owner.systemStartTime, owner.systemEndTime);
		// The request's return value is not checked. A count of 0 or below runs the loop zero
		// times, and the applier is posted either way.
		int sysCount = DeviceController.getInstance().getSysNotifyCount();
		for (int i = 0; i < sysCount; i++) {
			HMDefines.SysNotificationInfo notice = DeviceController
					.getInstance().getSysNotifyAt(i);
			owner.systemItems.add(notice);
		}

		owner.observer.refreshHandler.post(new SystemDataApplier(this));
	}
}
