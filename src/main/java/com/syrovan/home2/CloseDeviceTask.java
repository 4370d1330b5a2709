/*
 * Captures one HomeManager when built, so its static closeDevice step can be queued and later run
 * on whatever thread runs it.
 */
package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through closeDevice.
 */
final class CloseDeviceTask implements Runnable {
    final HomeManager home;

    CloseDeviceTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.closeDevice(this.home);
    }
}
