/*
 * Applies device list results on the main thread. A message with what 731, such as the one
 * DeviceListLoader sends, replaces channelStates with its list when it belongs to the current
 * request. The handler then updates the empty-list and demo layouts, the adapter and the refresh
 * state.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.home2.DeviceController;

import java.util.ArrayList;
import java.util.List;

final class DeviceListHandler extends Handler {
    final DeviceListFragment fragment;

    DeviceListHandler(DeviceListFragment paramHomeFragment) {
        this.fragment = paramHomeFragment;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 731:
                // The pull-to-refresh animation ends for every 731 message, whether it is current
                // or stale.
                this.fragment.cameraList.onRefreshComplete();

                // When arg1 does not match the fragment's requestCount, the result is treated as
                // stale: its list is emptied and channelStates stays as it was.
                if( msg.arg1 != this.fragment.requestCount){
                    if(msg.obj != null){  // clear message
                        ((ArrayList) msg.obj).clear();
                    }
                    break;
                }

                DeviceController.getInstance().getDataStore().channelStates.clear();
                if(msg.obj != null){
                    List list = (ArrayList) msg.obj;
                    for(int i=0;i<list.size();i++){
                        DeviceController.getInstance().getDataStore().channelStates.add(list.get(i));
                    }
                }

                // An empty result, including a null obj, shows the no-camera layout.
                if(DeviceController.getInstance().getDataStore().channelStates.size() <= 0)
                    this.fragment.noCameraLayout.setVisibility(View.VISIBLE);
                else
                    this.fragment.noCameraLayout.setVisibility(View.GONE);

                this.fragment.reloadPending = false;
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.progressBar.setVisibility(View.GONE);

                if(DeviceController.getInstance().getDataStore().isDemo){
                    this.fragment.layoutDemo.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.layoutDemo.setVisibility(View.GONE);
                }
                break;
        }
    }
}
