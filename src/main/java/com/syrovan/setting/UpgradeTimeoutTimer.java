package com.syrovan.setting;

import android.os.CountDownTimer;

import com.syrovan.api.HMDefines;

final class UpgradeTimeoutTimer extends CountDownTimer {
    final UpgradeProgressPoller monitor;

    UpgradeTimeoutTimer(UpgradeProgressPoller upgradeProgressPoller) {
        // Runs for 3,000,000 ms (50 minutes) with no intermediate ticks (an interval of 0 would
        // tick without pause).
        super(3000000L, 3000000L);
        this.monitor = upgradeProgressPoller;
    }

    @Override
    public final void onFinish() {
        this.monitor.stopPolling();
        // The last poll may have had no answer.
        if (this.monitor.progress == null) {
            this.monitor.progress = new HMDefines.UpgradeProgress();
        }
        this.monitor.progress.status = 6;
        this.monitor.notifyProgress();
    }

    @Override
    public final void onTick(long l) {
    }
}
