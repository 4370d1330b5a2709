package com.syrovan.remoteimage;

import com.syrovan.command.CommandSender;
import com.syrovan.home2.DeviceController;

import java.util.ArrayList;
import java.util.List;

final class LoadRemoteRecordsTask implements Runnable {
    final RemoteImageActivity activity;

    LoadRemoteRecordsTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List arrayList = new ArrayList();
        // Without an id-based login, the date list is fetched only when the network is ready; with
        // one, it is always fetched.
        if (!DeviceController.getInstance().getDataStore().getCurrentDevice().loggedInById) {
            if (RemoteImageActivity.isNetworkReady()) {
                arrayList = CommandSender.listRecordDates(DeviceController.getInstance().getDataStore().getCurrentDevice().deviceId);
            }
        } else {
            arrayList = CommandSender.listRecordDates(DeviceController.getInstance().getDataStore().getCurrentDevice().deviceId);
        }
        // A null result keeps the previous recordDates, but a skipped fetch stores an empty list.
        if (arrayList != null) {
            activity.recordDates = arrayList;
        }
        activity.workerHub.handler.post(new ShowRecordsTask(this));
    }
}
