/*
 * Fetches one page of live devices from DeviceController on a worker thread and delivers it in the
 * Message it was given, whose arg1 already holds the request id. run sets what to 731, obj to the
 * device list or null, and arg2 to the page number, then sends the message to its target handler.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

import java.util.ArrayList;
import java.util.List;

final class LoadLiveDevicesTask implements Runnable {

    LoadLiveDevicesTask(ShareVideoFragment fragment, boolean refresh, Message message) {

        this.fragment = fragment;
        this.refresh = refresh;
        this.message = message;
    }

    @Override
    public final void run() {
        // A refresh always asks for page 1. Otherwise it asks for the page after loadedPage, so
        // with 2 pages loaded it asks for page 3.
        int pageNo = (refresh) ? 1 : this.fragment.loadedPage + 1;
        List devices = null;
        // Only a return of 0 builds a list. On any other result, devices stays null.
        if (DeviceController.getInstance().getLiveDeviceList(DeviceController.getInstance().getDataStore().session.loginServerInfo.ip, pageNo, "") == 0) {
            devices = new ArrayList();
            // Entries that come back null are skipped, so the list can be shorter than count.
            int count = DeviceController.getInstance().getLiveDeviceListCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    HMDefines.LiveDeviceInfo livedeviceinfo = DeviceController.getInstance().getLiveDeviceInfo(i);
                    if (livedeviceinfo != null) {
                        devices.add(livedeviceinfo);
                    }
                }
            }
            // The list session is closed only when liveListId is non-zero.
            if (DeviceController.getInstance().getDataStore().session.liveListId != 0) {
                DeviceController.getInstance().closeLiveDeviceList();
            }
        }
        message.what = 731;
        message.obj = devices;
        message.arg2 = pageNo;
        message.sendToTarget();
    }

    final Message message;
    final boolean refresh;
    final ShareVideoFragment fragment;

}
