/*
 * Handles scroll and pull events on the alarm list. Reaching the last row starts LoadDataTask for
 * type 0 unless a next-page load is running. A pull refreshes tab 0 unless alarmLoading is set.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.R;

final class AlarmRefreshListener implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
	final MessageFragment owner;

	AlarmRefreshListener(MessageFragment m) {
		owner = m;
	}

	@Override
	public final void onLastItemVisible() {
		if (!owner.moreLoading) {
			new LoadDataTask(owner).execute(0);
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		if (!owner.alarmLoading) {
			owner.refreshData(0);
		}
		// The last-updated label is set on every pull, even when the refresh was skipped; it shows
		// the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(owner.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 更新最后刷新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				owner.getString(R.string.pull_to_refresh_last_update_time)
						+ label);
	}
}
