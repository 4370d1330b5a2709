package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through disconnectServer.
 */
final class HomeRefreshTask implements Runnable {
    final HomeManager home;

    HomeRefreshTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.disconnectServer(this.home);
    }
}
