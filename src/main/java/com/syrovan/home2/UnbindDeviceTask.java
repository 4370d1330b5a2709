/*
 * Runnable that unbinds the device with numeric id deviceId through the controller's unbindDevice.
 * It is the reverse of BindDeviceTask, whose codes 520 and 620 go to the same deviceHandler. It
 * needs only the numeric id and no device code.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class UnbindDeviceTask implements Runnable {
	final HomeManager manager;
    final int deviceId;

    UnbindDeviceTask(HomeManager manager, int deviceId) {
    	this.manager = manager;
        this.deviceId = deviceId;
    }

    /**
     * deviceId is passed as given. A result of 0 sends 521 on deviceHandler, and any other
     * value sends 621.
     */
    public final void run() {
        Handler mHandler = manager.handlers.deviceHandler;
        int result = DeviceController.getInstance().unbindDevice(deviceId);
        if (0 == result) {
            Log.i("Home", "Unbind device success.");
            HomeManager.sendMessage(mHandler, 521, null);
        } else {
            Log.e("Home", "Unbind device fail.");
            HomeManager.sendMessage(mHandler, 621, null);
        }
    }
}
