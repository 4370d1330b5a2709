package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through access$1500.
 */
final class HomeRefreshTask implements Runnable {
    final HomeManager home;

    HomeRefreshTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.access$1500(this.home);
    }
}
