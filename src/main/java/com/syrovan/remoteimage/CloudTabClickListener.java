/*
 * Flips one mode flag on RemoteImageActivity and makes the grids, the tab label and the list
 * refresh follow it, so the flag and the visible grid always agree after a tap.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.client.R;

/**
 * Cloud tab: switches the page between the SD-card list and the cloud list of the same day and
 * loads the one shown if its day is not loaded yet. The tab's text names the other list.
 */
final class CloudTabClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    CloudTabClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped first because the visibility calls, the label and refreshList below
        // all read the new value.
        activity.cloudMode = !activity.cloudMode;
        ((View) activity.cloudGrid.getParent()).setVisibility(activity.cloudMode ? View.VISIBLE : View.GONE);
        ((View) activity.sdGrid.getParent()).setVisibility(activity.cloudMode ? View.GONE : View.VISIBLE);
        // In cloud mode the label is the SD string, and the reverse.
        activity.cloudTab.setText(activity.cloudMode ? R.string.remote_sd : R.string.remote_cloud);
        activity.refreshList();
    }
}
