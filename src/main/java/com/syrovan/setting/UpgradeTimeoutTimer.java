package com.syrovan.setting;

import android.os.CountDownTimer;

final class UpgradeTimeoutTimer extends CountDownTimer {
    final UpgradeProgressPoller monitor;

    UpgradeTimeoutTimer(UpgradeProgressPoller upgradeProgressPoller) {
        // Runs for 3,000,000 ms (50 minutes) with no intermediate ticks.
        super(3000000L, 0L);
        this.monitor = upgradeProgressPoller;
    }

    @Override
    public final void onFinish() {
        this.monitor.stopPolling();
        this.monitor.progress.status = 6;
        this.monitor.notifyProgress();
    }

    @Override
    public final void onTick(long l) {
    }
}
