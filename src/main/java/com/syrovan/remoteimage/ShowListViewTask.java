/*
 * Makes the device-records grid and its progress bar visible and hides the cloud progress bar.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowListViewTask implements Runnable {
    final RemoteImageActivity activity;

    ShowListViewTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sdGrid.setVisibility(View.VISIBLE);
        activity.sdProgress.setVisibility(View.VISIBLE);
        activity.cloudProgress.setVisibility(View.GONE);
    }
}
