/*
 * Makes the cloud grid and its progress bar visible and hides the device-records progress bar.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowGridViewTask implements Runnable {
    final RemoteImageActivity activity;

    ShowGridViewTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cloudGrid.setVisibility(View.VISIBLE);
        activity.cloudProgress.setVisibility(View.VISIBLE);
        activity.sdProgress.setVisibility(View.GONE);
    }
}
