package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through closeDevice.
 */
final class HomeSyncTask implements Runnable {
    final HomeManager home;

    HomeSyncTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.closeDevice(this.home);
    }
}
