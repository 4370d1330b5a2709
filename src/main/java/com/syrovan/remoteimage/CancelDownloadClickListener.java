/*
 * Handles the cancel tap on the download screen: it calls three methods back on
 * RemoteDownloadActivity, then clears the queue held in DeviceController's data store.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class CancelDownloadClickListener implements View.OnClickListener {
    final RemoteDownloadActivity activity;

    CancelDownloadClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Resets download state, refreshes the split width and capacity text, then empties the
        // shared download queue.
        this.activity.deleteUndownloadedTask();
        this.activity.updateSplitWidth();
        this.activity.sdCapacity.setText(this.activity.getCapacityText());
        // The queue lives in the data store, so the clear is seen by any other code that holds
        // that store, not just this screen.
        DeviceController.getInstance().getDataStore().downloadQueue.clear();
    }
}
