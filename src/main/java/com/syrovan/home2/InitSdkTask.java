/*
 * Runnable that initializes the SDK through the controller. When init returns 0 it registers a
 * native crash callback and posts 101 on sdkHandler; otherwise it posts 201.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class InitSdkTask implements Runnable {
    final HomeManager manager;

    InitSdkTask(HomeManager manager) {
        this.manager = manager;
    }


    public final void run() {
        Handler mHandler = manager.handlers.sdkHandler;
        if (0 == DeviceController.getInstance().init()){
            Log.i("Home", "Initialize HM SDK success.");
            // Registered before 101 is posted, so the crash callback is already in place when the
            // page learns that init succeeded.
            DeviceController.getInstance().getJni()
            .setNativeCrashCallback(new NativeCrashHandler(this));
            HomeManager.sendMessage(mHandler, 101, null);
        } else {
            Log.e("Home", "Initialize HM SDK fail.");
            HomeManager.sendMessage(mHandler, 201, null);
        }
    }

}
