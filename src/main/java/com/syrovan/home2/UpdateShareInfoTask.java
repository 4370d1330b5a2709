/*
 * Sends changed sharing details for a device through DeviceController.updateShareDeviceInfo and
 * posts 325 on success or 425 on failure, with no payload, to the common handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

import com.syrovan.api.HMDefines;

final class UpdateShareInfoTask implements Runnable {
    final HMDefines.ShareDeviceInfo shareInfo;
    final int shareFlag;
    final HomeManager home;

    UpdateShareInfoTask(HomeManager homeManager, HMDefines.ShareDeviceInfo shareDeviceInfo) {
        this.home = homeManager;
        this.shareInfo = shareDeviceInfo;
        // shareFlag is fixed at 1 here, as in the share task, and goes to updateShareDeviceInfo
        // with the info on each run.
        this.shareFlag = 1;
    }

    @Override
    public final void run() {
        Handler commonHandler = this.home.handlers.commonHandler;

        if (DeviceController.getInstance().updateShareDeviceInfo(this.shareInfo, this.shareFlag) != 0) {
            Log.e("Home", "Update share device information fail.");
            HomeManager.sendMessage(commonHandler, 425, null);
        } else {
            Log.i("Home", "Update share device information success.");
            HomeManager.sendMessage(commonHandler, 325, null);
        }
    }
}
