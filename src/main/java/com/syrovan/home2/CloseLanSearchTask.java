/*
 * Runnable that closes the LAN search through the controller and posts 104 on deviceHandler when
 * closeLanSearch returns 0, or 204 otherwise. OpenLanSearchTask reports its codes 103 and 203 on
 * the same handler.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class CloseLanSearchTask implements Runnable {
    final HomeManager manager;
    CloseLanSearchTask(HomeManager manager) {
        this.manager = manager;
    }

    public final void run() {
        Handler mHandler = manager.handlers.deviceHandler;
        int result = DeviceController.getInstance().closeLanSearch();
        if (0 == result){
            Log.i("Home", "Close lan search success.");
            HomeManager.sendMessage(mHandler, 104, null);
        }else{
            Log.e("Home", "Close lan search fail.");
            HomeManager.sendMessage(mHandler, 204, null);
        }
    }
}
