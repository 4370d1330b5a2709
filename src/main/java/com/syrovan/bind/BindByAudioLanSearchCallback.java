package com.syrovan.bind;

import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.home2.AppState;

final class BindByAudioLanSearchCallback implements HMCallback.LanSearchCallback {
    final BindByAudioActivity activity;

    BindByAudioLanSearchCallback(BindByAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLanDeviceFound(int nDevId, HMDefines.LanSearchInfo lanSearchInfo) {
        Log.e("open lansearch", "Bind lan device, SN:" + lanSearchInfo.sn);
        // bindMode chooses the path: 0 for a first bind, 1 for a rebind. Any other value
        // only logs the device.
        if (AppState.bindMode == 0) {
            activity.addFoundDevice(lanSearchInfo);
        } else if (AppState.bindMode == 1) {
            activity.onDeviceSearched(lanSearchInfo);
        }
    }
}
