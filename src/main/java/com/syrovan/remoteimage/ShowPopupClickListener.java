/*
 * Shows the calendar popup at the bottom. If remoteLoading is not yet set, it starts remote
 * loading; otherwise it only refreshes the popup's dates.
 */
package com.syrovan.remoteimage;

import android.view.Gravity;
import android.view.View;

final class ShowPopupClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    ShowPopupClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.calendarPopupMenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        if (!activity.remoteLoading) {
            activity.startRemoteLoading();
        } else {
            activity.calendarPopupMenu.refreshDate();
        }
    }
}
