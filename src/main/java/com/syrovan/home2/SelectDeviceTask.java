/*
 * Defers HomeManager's by-id device login to whichever thread runs it. The fields are final and
 * set once, so every instance makes the identical call.
 */
package com.syrovan.home2;

/**
 * Passes the same fixed login type 4 and timeout 7 as LoginTask, but through loginDeviceById.
 */
final class SelectDeviceTask implements Runnable {
    final int loginType;
    final int timeout;
    final HomeManager home;

    SelectDeviceTask(HomeManager homeManager) {
        this.home = homeManager;
        this.loginType = 4;
        this.timeout = 7;
    }

    @Override
    public final void run() {
        HomeManager.loginDeviceById(this.home, this.loginType, this.timeout);
    }
}
