/*
 * Closes the page: clears the cloud and device item lists, logs out of the device and unregisters
 * the observer, then finishes the activity.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ExitActivityClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    ExitActivityClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.clearCloudItems();
        activity.clearSdItems();
        RemoteImageActivity.logoutDevice();
        activity.unregisterObserver();
        activity.finish();
    }
}
