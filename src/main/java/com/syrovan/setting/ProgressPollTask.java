/*
 * A timer task that reads the device's upgrade progress into the shared poller and passes each
 * non-null reading to its handler.
 */
package com.syrovan.setting;

import android.util.Log;

import com.syrovan.home2.DeviceController;

import java.util.TimerTask;

final class ProgressPollTask extends TimerTask {
    final UpgradeProgressPoller monitor;

    ProgressPollTask(UpgradeProgressPoller upgradeProgressPoller) {
        this.monitor = upgradeProgressPoller;
    }

    @Override
    public final void run() {
        Log.e("----------------------------------", "send message");
        // Replaces the poller's progress on every run. A null reading leaves the poller with null,
        // so no message is sent and polling continues.
        this.monitor.progress = DeviceController.getInstance().getUpgradeProgress();
        if (this.monitor.progress != null) {
            Log.e("++++++++++++upghrade progress", this.monitor.progress.status + "-" + this.monitor.progress.progress + "-" + this.monitor.progress.errorCode);
        }
        if (this.monitor.progress != null) {
            // Status 5 or 6 stops polling, and that last reading is still sent by notifyProgress
            // below.
            if (this.monitor.progress.status == 5 || this.monitor.progress.status == 6) {
                this.monitor.stopPolling();
            }
            this.monitor.notifyProgress();
        }
    }
}
