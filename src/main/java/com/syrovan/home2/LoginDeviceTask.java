/*
 * Runnable that logs in to a device through the controller's login, copies the outcome into the
 * current device's isLogged flag, and posts 538 on deviceHandler on success or 638 otherwise.
 * Unlike HomeManager.loginDeviceById, it fetches nothing more after logging in.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class LoginDeviceTask implements Runnable {
	final HomeManager manager;

    LoginDeviceTask(HomeManager manager) {
    	this.manager = manager;
    }

    public final void run() {
        Handler mHandler = manager.handlers.deviceHandler;
        int result = DeviceController.getInstance().login();
        if (0 == result) {
            Log.i("Home", "Login device success.");
            // With no current device the flag update is skipped, but the code is still posted.
            if(null != DeviceController.getInstance().getDataStore().getCurrentDevice())
            	DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
            HomeManager.sendMessage(mHandler, 538, null);
        } else {
            Log.e("Home", "Login device fail.");
            if(null != DeviceController.getInstance().getDataStore().getCurrentDevice())
            	DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
            HomeManager.sendMessage(mHandler, 638, null);
        }
    }
}
