/*
 * Captures one HomeManager when built, so its static disconnectServer step can be queued and later
 * run on whatever thread runs it.
 */
package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through disconnectServer.
 */
final class DisconnectServerTask implements Runnable {
    final HomeManager home;

    DisconnectServerTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.disconnectServer(this.home);
    }
}
