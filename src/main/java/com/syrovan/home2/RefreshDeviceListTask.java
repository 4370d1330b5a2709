/*
 * Captures one HomeManager when built, so its static refreshDeviceList step can be queued and
 * later run on whatever thread runs it.
 */
package com.syrovan.home2;

/**
 * Runnable wrapper that hands control back to HomeManager through refreshDeviceList.
 */
final class RefreshDeviceListTask implements Runnable {
    final HomeManager home;

    RefreshDeviceListTask(HomeManager homeManager) {
        this.home = homeManager;
    }

    @Override
    public final void run() {
        HomeManager.refreshDeviceList(this.home);
    }
}
