/*
 * Starts an asynchronous device list refresh when the list is pulled, and stamps the refresh
 * header with the current date and time.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final DeviceListFragment fragment;

    PullRefreshListener(DeviceListFragment paramHomeFragment) {
        this.fragment = paramHomeFragment;
    }

    public final void onRefresh(PullToRefreshBase refreshView) {
        // reloadPending blocks a second request while one is running; the status and list handlers
        // clear it when a result or an error arrives.
        if (!this.fragment.reloadPending) {
            DeviceController.getInstance().refreshDeviceListAsync();
            this.fragment.reloadPending = true;
            String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.getString(R.string.pull_to_refresh_last_update_time) + label);
        }

    }
}
