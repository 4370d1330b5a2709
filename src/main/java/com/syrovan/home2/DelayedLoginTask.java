package com.syrovan.home2;

/**
 * Passes the same fixed mode 4 and flags 7 as LoginTask, but through loginDeviceById.
 */
final class DelayedLoginTask implements Runnable {
    final int loginMode;
    final int loginFlags;
    final HomeManager home;

    DelayedLoginTask(HomeManager homeManager) {
        this.home = homeManager;
        this.loginMode = 4;
        this.loginFlags = 7;
    }

    @Override
    public final void run() {
        HomeManager.loginDeviceById(this.home, this.loginMode, this.loginFlags);
    }
}
