/*
 * Fetches one page of the live device list from the login server and sends it back as message 731
 * to the message's target. A refresh asks for page 1; otherwise the task asks for the page after
 * the activity's loadedCount. On success the devices are read one by one into a new list, skipping
 * null entries. On a failed request the message carries a null list. arg2 carries the requested
 * page, which LiveListHandler uses to decide whether to clear the old list.
 */
package com.syrovan.more;

import android.os.Message;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

import java.util.ArrayList;
import java.util.List;

class LoadDeviceListTask implements Runnable
{
    final Message message;
    final LiveListActivity activity;
    final boolean refresh;

    LoadDeviceListTask(LiveListActivity activity, boolean refresh, Message message)
    {
        this.activity = activity;
        this.refresh = refresh;
        this.message = message;
    }

    public final void run()
    {
        int i;
        int j;
        List list;
        Object obj;
        if (refresh)
        {
            i = 1;
        } else
        {
            // E.g. with loadedCount 3 the next request asks for page 4.
            i = activity.loadedCount + 1;
        }
        j = DeviceController.getInstance().getLiveDeviceList(DeviceController.getInstance().getDataStore().session.loginServerInfo.ip, i, "");
        obj = null;
        list = null;
        // A zero return code means the request succeeded; any other value leaves obj null.
        if (j == 0)
        {
            list = new ArrayList();
            // j is reused here: from now on it holds the device count, no longer the request
            // result.
            j = DeviceController.getInstance().getLiveDeviceListCount();
            if (j > 0)
            {
                int k = 0;
                do
                {
                    obj = list;
                    if (k >= j)
                    {
                        break;
                    }
                    HMDefines.LiveDeviceInfo livedeviceinfo = DeviceController.getInstance().getLiveDeviceInfo(k);
                    if (livedeviceinfo != null)
                    {
                        list.add(livedeviceinfo);
                    }
                    k++;
                } while (true);
            }
            obj = list;
            // The device list is closed only when the session holds a live list id.
            if (DeviceController.getInstance().getDataStore().session.liveListId != 0)
            {
                DeviceController.getInstance().closeLiveDeviceList();
                obj = list;
            }
        }
        message.what = 731;
        message.obj = obj;
        message.arg2 = i;
        message.sendToTarget();
    }
}
