/*
 * Captures one HomeManager when built, so its static connectServer step can be queued and later
 * run on whatever thread runs it.
 */
package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through connectServer.
 */
final class ConnectServerTask implements Runnable {
    final HomeManager home;

    ConnectServerTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.connectServer(this.home);
    }
}
