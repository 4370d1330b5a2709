/*
 * Runnable that passes deviceId and deviceCode unchanged to the DeviceController singleton's
 * bindDevice. It posts 520 on deviceHandler when the call returns 0 and 620 for any other result.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class BindDeviceTask implements Runnable {

	final HomeManager manager;
    final String deviceId;
    final String deviceCode;

    BindDeviceTask(HomeManager manager, String deviceId, String deviceCode) {
    	this.manager = manager;
        this.deviceId = deviceId;
        this.deviceCode = deviceCode;
    }

    public final void run() {
        // The handler is read when run starts, not at construction, so the result goes to
        // whichever page's handlers are set at that moment.
        Handler mHandler = manager.handlers.deviceHandler;
        int result = DeviceController.getInstance().bindDevice(deviceId, deviceCode);
        if (0 == result) {
            Log.i("Home", "Bind device success.");
            HomeManager.sendMessage(mHandler, 520, null);
        } else {
            Log.e("Home", "Bind device fail.");
            HomeManager.sendMessage(mHandler, 620, null);
        }
    }
}
