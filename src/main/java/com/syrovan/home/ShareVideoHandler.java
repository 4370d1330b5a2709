/*
 * Applies live-device results on the thread that created the handler. For message 731 it always
 * ends the refresh animation and hides the progress bar, then keeps the result only if its arg1
 * matches the fragment's current requestId.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.home2.DeviceController;

import java.util.ArrayList;

final class ShareVideoHandler extends Handler {
    public ShareVideoHandler(ShareVideoFragment shareVideoFragment) {
        this.fragment = shareVideoFragment;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) // uithread.
    {
        switch (message.what) {
            case 731: // 直播设备列表加载完成
                this.fragment.gridView.onRefreshComplete();
                this.fragment.progressBar.setVisibility(View.GONE);
                if (message.arg1 != this.fragment.requestId) {        //只有最新一次结果才有效.
                    if (message.obj != null) {
                        //过期的结果, 清空.
                        ((ArrayList) message.obj).clear();
                    }
                } else if (message.obj != null) {
                    // arg2 carries the page that was fetched. Page 1 replaces liveDevices and
                    // later pages append to it; for example, a reply for page 3 sets loadedPage to
                    // 3 and adds its devices at the end. A null obj from a failed fetch skips this
                    // branch and leaves both unchanged.
                    this.fragment.loadedPage = message.arg2;
                    if (this.fragment.loadedPage == 1) {
                        DeviceController.getInstance().getDataStore().liveDevices.clear();
                    }

                    ArrayList arraylist = (ArrayList) message.obj;
                    for (int index = 0; index < arraylist.size(); index++) {
                        DeviceController.getInstance().getDataStore().liveDevices.add(arraylist.get(index));
                    }
                    this.fragment.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    final ShareVideoFragment fragment;
}
