/*
 * Forwards pull-to-refresh and end-of-list events from the grid to ShareVideoFragment.loadVideos.
 * ShareVideoFragment registers a separate instance for each kind of event.
 */
package com.syrovan.home;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.R;

/**
 * onLastItemVisible() appends the next page, while onRefresh(PullToRefreshBase) reloads from page 1 and stamps the time.
 */
final class ShareVideoRefreshListener implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    public ShareVideoRefreshListener(ShareVideoFragment shareVideoFragment) {
        this.fragment = shareVideoFragment;
    }

    @Override
    public void onLastItemVisible() {
        this.fragment.loadVideos(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        this.fragment.loadVideos(true);
        // The label combines the pull_to_refresh_last_update_time string with the current date and
        // time in abbreviated form, and it is set right after the reload thread has been started.
        String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.getString(R.string.pull_to_refresh_last_update_time) + label);
    }

    private ShareVideoFragment fragment;
}
