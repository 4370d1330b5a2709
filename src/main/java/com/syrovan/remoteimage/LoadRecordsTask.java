package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;
import com.syrovan.soap.CloudWebService;

import java.util.List;

final class LoadRecordsTask implements Runnable {
    final RemoteImageActivity activity;
    // The date shown when the load was asked for, before the thread runs or logs in.
    private final String date;

    LoadRecordsTask(RemoteImageActivity activity) {
        this.activity = activity;
        this.date = activity.currentDate;
    }

    @Override
    public final void run() {
        List cloudImageList = CloudWebService.getCloudImageList(date + " 00:00:00", date + " 23:59:59");
        // A null cloud result keeps the previous recordItems; an empty list replaces them. A load
        // for a date no longer shown (the user moved on while it ran) changes nothing.
        synchronized (activity) {
            if (!date.equals(activity.currentDate)) {
                return;
            }
            if (cloudImageList != null) {
                DeviceController.getInstance().getDataStore().recordItems = cloudImageList;
            }
            // Groups are rebuilt even when the fetch failed, from whatever recordItems holds.
            activity.regroupCloudItems();
        }
        activity.observer.handler.post(new RecordsUiTask(this, date));
    }
}
