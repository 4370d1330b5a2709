/*
 * Collects the children of one device node into a list, or the local demo devices when the node
 * has none. It sends that list in the given Message, with what set to 731 and the list as obj.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.home2.DeviceController;

import java.util.ArrayList;
import java.util.List;

final class DeviceListLoader implements Runnable {
    final DeviceListFragment fragment;
    final int index;
    final Message message;

    DeviceListLoader(DeviceListFragment paramHomeFragment, int paramInt, Message paramMessage) {
        this.fragment = paramHomeFragment;
        this.index = paramInt;
        this.message = paramMessage;
    }

    public final void run() {
        // channelStates is left to DeviceListHandler, which empties and refills it on the main
        // thread, and only when the result is current.
        int count = DeviceController.getInstance().getChildrenCount(this.index);
        List list = new ArrayList();
        // Zero children switches to demo mode using getLocalDevices; if that returns null, demo
        // mode is turned off and an empty list is sent.
        if(0 == count){
            DeviceController.getInstance().getDataStore().isDemo = true;
            ArrayList demoList = DeviceListFragment.getLocalDevices();
            if(demoList!=null){
                list.addAll(demoList);
            } else {
                DeviceController.getInstance().getDataStore().isDemo = false;
            }
        } else if(count >0){
                DeviceController.getInstance().getDataStore().isDemo = false;
            for(int i=0;i<count;i++){
                list.add(DeviceListFragment.createDeviceNode(DeviceController.getInstance().getChildAt(this.index,i)));
            }
        }

        this.message.what = 731;
        this.message.obj = list;
        this.message.sendToTarget();
    }
}
