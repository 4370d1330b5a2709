/*
 * Handles scroll and pull events on the system list. Reaching the last row starts LoadDataTask for
 * type 1 unless a next-page load is running. A pull refreshes tab 1.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.R;

final class SystemRefreshListener implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
	final MessageFragment owner;

	SystemRefreshListener(MessageFragment m) {
		owner = m;
	}

	@Override
	public final void onLastItemVisible() {
		if (!owner.moreLoading) {
			new LoadDataTask(owner).execute(1);
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		// alarmLoading is shared by both tabs, so a running alarm refresh also blocks this
		// refresh.
		if (!owner.alarmLoading) {
			owner.refreshData(1);
		}
		// The label shows the current date and time and is set even when the refresh was skipped.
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
