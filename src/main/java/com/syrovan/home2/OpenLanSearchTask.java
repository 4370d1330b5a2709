/*
 * Runnable that opens the LAN search and runs it only if opening returned 0. It posts 103 on
 * deviceHandler when both steps succeed. A failure of either step posts the same 203, so the code
 * alone does not show which step failed; only the log tells them apart.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class OpenLanSearchTask implements Runnable {
    final HomeManager manager;
    OpenLanSearchTask(HomeManager manager) {
        this.manager = manager;
    }

    public final void run() {
        Handler mHandler = manager.handlers.deviceHandler;
        int result = DeviceController.getInstance().openLanSearch();
        if (0 == result){
            int result_run = DeviceController.getInstance().runLanSearch();
            if (0 == result_run){
                Log.i("Home", "Run lan search success.");
                HomeManager.sendMessage(mHandler, 103, null);
            } else {
                Log.e("Home", "Run lan search fail.");
                HomeManager.sendMessage(mHandler, 203, null);
            }
        } else {
            Log.e("Home", "Open lan search fail.");
            HomeManager.sendMessage(mHandler, 203, null);
        }
    }
}
