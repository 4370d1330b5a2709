/*
 * Logs the selected device in through DeviceController.loginEx with fixed arguments, stores the
 * outcome in the channel's isLogged flag, and posts 501 or 601 to the device handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class LoginTask implements Runnable {
    final int loginType;
    final int timeout;
    final HomeManager home;

    /**
     * This is the only constructor; loginType 4 and timeout 7 are fixed here and passed to loginEx
     * unchanged.
     */
    LoginTask(HomeManager homeManager) {
        this.home = homeManager;
        this.loginType = 4;
        this.timeout = 7;
    }

    @Override
    public final void run() {
        Handler deviceHandler = this.home.handlers.deviceHandler;

        if (DeviceController.getInstance().loginEx(this.loginType, this.timeout) != 0) {
            Log.e("Home", "Login device with device id fail.");
            // The null check skips the flag write if getChannelState returns null; the message is
            // posted either way.
            if (DeviceController.getInstance().getDataStore().getChannelState() != null) {
                DeviceController.getInstance().getDataStore().getChannelState().isLogged = false;
            }
            HomeManager.sendMessage(deviceHandler, 601, null);
        } else {
            Log.i("Home", "Login device with device id success.");
            if (DeviceController.getInstance().getDataStore().getChannelState() != null) {
                DeviceController.getInstance().getDataStore().getChannelState().isLogged = true;
            }
            HomeManager.sendMessage(deviceHandler, 501, null);
        }
    }
}
