/*
 * Applies an AlarmLoadTask result to the tab that matches the task's position; it is posted
 * through refreshHandler.
 */
package com.syrovan.home;

final class AlarmUiUpdater implements Runnable {
	final AlarmLoadTask loader;
	AlarmUiUpdater(AlarmLoadTask l) {
		loader = l;
	}
	@Override
	public final void run() {
		if (loader.position == 0) {
			// A null result keeps the current items, but the adapter is still notified and
			// onRefreshComplete ends the pull spinner.
			if (loader.alarms != null) {
				loader.fragment.alarmItems.clear();
				loader.fragment.alarmItems.addAll(loader.alarms);
			}
			loader.fragment.alarmAdapter.notifyDataSetChanged();
			// Only the alarm tab updates the unread badge and the read-all button.
			loader.fragment.updateUnreadBadge();
			loader.fragment.alarmList.onRefreshComplete();
		} else if (loader.position == 1) {
			if (loader.notices != null) {
				loader.fragment.systemItems.clear();
				loader.fragment.systemItems.addAll(loader.notices);
			}
			loader.fragment.systemAdapter.notifyDataSetChanged();
			loader.fragment.systemList.onRefreshComplete();
		}
	}
}
