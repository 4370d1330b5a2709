package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through connectServer.
 */
final class HomeActionTask implements Runnable {
    final HomeManager home;

    HomeActionTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.connectServer(this.home);
    }
}
