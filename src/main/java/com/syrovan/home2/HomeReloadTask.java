package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through access$1600.
 */
final class HomeReloadTask implements Runnable {
    final HomeManager home;

    HomeReloadTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.access$1600(this.home);
    }
}
