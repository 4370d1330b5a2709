/*
 * Connects the pull-to-refresh grid to LiveListActivity. A pull calls loadLiveList with true and
 * stamps the header with the refresh time. Reaching the last visible item calls loadLiveList with
 * false.
 */
package com.syrovan.more;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.R;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener
{
    final LiveListActivity activity;

    PullRefreshListener(LiveListActivity activity)
    {
        this.activity = activity;
    }

    public final void onLastItemVisible()
    {
        activity.loadLiveList(false);
    }

    public final void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        activity.loadLiveList(true);
        // Current date and time in abbreviated form, appended to the last-update label text.
        String time = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getString(R.string.pull_to_refresh_last_update_time) + time);
    }
}
