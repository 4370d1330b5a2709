/*
 * Thumbnail click handler for a live device row. Offline devices only get a toast. For online
 * devices the position is stored as the data store's device index. If the device has a non-empty
 * URI, the player is opened with the IP and port parsed from it, plus the device's sn and
 * loginKey.
 */
package com.syrovan.more;

import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class LivePlayClickListener implements View.OnClickListener {
    final LiveListAdapter adapter;
    final com.syrovan.api.HMDefines.LiveDeviceInfo info;
    final int position;

    LivePlayClickListener(LiveListAdapter adapter, HMDefines.LiveDeviceInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    public void onClick(View v) {
        if (!info.isOnline) {
            Toast.makeText(adapter.activity, "该设备不在线，不能查看视频", Toast.LENGTH_SHORT).show();
            return;
        } else {
            DeviceController.getInstance().getDataStore().setDeviceIndex(position);
            if (!(info.uri == null || info.uri.equals(""))) {
                String ipPort = info.uri.substring(8).replaceAll("/", "");
                String sn = info.sn;
                String loginKey = info.loginKey;
                String[] ipPortArray = ipPort.split(":");
                String ip = ipPortArray[0].trim();
                String port = ipPortArray[1].trim();
                adapter.activity.openPlayer(ip, port, sn, loginKey);
            }
        }
    }
}
