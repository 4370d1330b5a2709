/*
 * Handles the result message posted by LoadDeviceListTask on the handler's thread. For code 731 it
 * ends the pull refresh and hides the progress bar. It then merges the device batch into the
 * shared live device list, but only when the message's arg1 matches the activity's page index. All
 * other codes return at once.
 */
package com.syrovan.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.home2.DeviceController;

import java.util.ArrayList;

class LiveListHandler extends Handler
{
    final LiveListActivity activity;

    LiveListHandler(LiveListActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        // 实时设备列表加载结束
        case 731:
            activity.gridView.onRefreshComplete();
            activity.progressBar.setVisibility(View.GONE);
            break;
        }
        if (message.arg1 != activity.pageIndex)
        {
            if (message.obj != null)
            {
                ((ArrayList)message.obj).clear();
            }
        } else
        if (message.obj != null)
        {
            // arg2 is the page number the task requested. Page 1 marks a fresh load, so the old
            // devices are cleared before the new batch is appended; e.g. after pages 1 and 2, a
            // new page 1 replaces both.
            activity.loadedCount = message.arg2;
            if (activity.loadedCount == 1)
            {
                DeviceController.getInstance().getDataStore().liveDevices.clear();
            }
            ArrayList list = (ArrayList)message.obj;
            for (int i = 0; i < list.size(); i++)
            {
                DeviceController.getInstance().getDataStore().liveDevices.add(list.get(i));
            }

            activity.adapter.notifyDataSetChanged();
        }
    }
}
