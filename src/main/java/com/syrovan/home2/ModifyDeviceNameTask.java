/*
 * Runnable that renames the device with numeric id deviceId to name through the controller's
 * modifyDeviceName. It posts 522 on accountHandler when the call returns 0, or 622 otherwise. Its
 * codes follow the same 5xx/6xx pairing as the device tasks but go to accountHandler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class ModifyDeviceNameTask implements Runnable {
	final HomeManager manager;
    final String name;
    final int deviceId;

    ModifyDeviceNameTask(HomeManager manager, String name, int deviceId) {
    	this.manager = manager;
        this.name = name;
        this.deviceId = deviceId;
    }

    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        int result = DeviceController.getInstance().modifyDeviceName(name, deviceId);
        if (0 == result) {
            Log.i("Home", "Modify device name success.");
            HomeManager.sendMessage(mHandler, 522, null);
        } else {
            Log.e("Home", "Modify device name fail.");
            HomeManager.sendMessage(mHandler, 622, null);
        }
    }
}
