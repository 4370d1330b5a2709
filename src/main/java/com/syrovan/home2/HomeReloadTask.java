package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through refreshDeviceList.
 */
final class HomeReloadTask implements Runnable {
    final HomeManager home;

    HomeReloadTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.refreshDeviceList(this.home);
    }
}
