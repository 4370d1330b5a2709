/*
 * Reacts to a device reported by the LAN search for the Wi-Fi binding screen. It closes the search
 * if one is open, stores the device as currentDevice and starts an asynchronous login to it as
 * guest.
 */
package com.syrovan.bind;

import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class BindWifiLanSearchCallback implements HMCallback.LanSearchCallback {
    final BindWifiActivity activity;

    BindWifiLanSearchCallback(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLanDeviceFound(final int nDevId, HMDefines.LanSearchInfo lanSearchInfo) {
        Log.i("Home", "Found lan device, ip:" + lanSearchInfo.ip + ", port:" + lanSearchInfo.port);
        if (DeviceController.getInstance().getDataStore().lanSearchHandle != 0) {
            DeviceController.getInstance().closeLanSearchAsync();
        }
        activity.currentDevice = lanSearchInfo;
        // The port is narrowed to short, which keeps its low 16 bits, so 40000 is passed as
        // -25536. The password argument is empty.
        DeviceController.getInstance().loginAsync(activity.currentDevice.ip, (short) activity.currentDevice.port, activity.currentDevice.sn, "guest", "");
    }
}
