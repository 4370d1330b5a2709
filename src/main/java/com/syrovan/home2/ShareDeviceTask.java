/*
 * Shares a device described by a ShareDeviceInfo through DeviceController.getInstance() and posts
 * 323 on success or 423 on failure to the common handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

import com.syrovan.api.HMDefines;

final class ShareDeviceTask implements Runnable {
    final HMDefines.ShareDeviceInfo shareInfo;
    final int shareFlag;
    final HomeManager home;

    ShareDeviceTask(HomeManager homeManager, HMDefines.ShareDeviceInfo shareDeviceInfo) {
        this.home = homeManager;
        this.shareInfo = shareDeviceInfo;
        // The constructor fixes shareFlag at 1, and shareDevice receives it along with the info on
        // every run.
        this.shareFlag = 1;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        if (DeviceController.getInstance().shareDevice(this.shareInfo, this.shareFlag) != 0) {
            Log.e("Home", "Share device fail.");
            HomeManager.sendMessage(commonHandler, 423, null);
        } else {
            Log.i("Home", "Share device success.");
            HomeManager.sendMessage(commonHandler, 323, null);
        }
    }
}
