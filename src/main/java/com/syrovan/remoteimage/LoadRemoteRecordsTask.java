/*
 * Fetches the dates that have device recordings into activity.cachedItems, then posts a task that
 * refreshes the calendar popup. When the device is logged out and no network is available, no
 * fetch is made and an empty list is stored.
 */
package com.syrovan.remoteimage;

import com.syrovan.command.CommandSender;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

final class LoadRemoteRecordsTask implements Runnable {
    final RemoteImageActivity activity;

    LoadRemoteRecordsTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List recordDates = new ArrayList();
        // A logged-out device is still queried with its current handle while the network is up; a
        // logged-in device skips the network check.
        if (!DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged) {
            if (AppUtils.isNetworkAvailable(activity)) {
                recordDates = CommandSender.listRecordDates(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle);
            }
        } else {
            recordDates = CommandSender.listRecordDates(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle);
        }
        // A null result keeps the previous cachedItems, but a skipped fetch stores an empty list.
        if (recordDates != null) {
            activity.cachedItems = recordDates;
        }
        activity.observer.handler.post(new ShowRecordsTask(this));
    }
}
