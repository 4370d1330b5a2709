package com.syrovan.home;

import com.syrovan.home2.DeviceController;

/**
 * Runs the playback network setup for the activity held by PlaybackStartTask.
 */
final class NetworkSetupRunnable implements Runnable {
    final PlaybackStartTask owner;

    NetworkSetupRunnable(PlaybackStartTask owner) {
        this.owner = owner;
    }

    public final void run() {
        // The callback is registered first, keyed by the activity's loginHandle, so a listener
        // exists before monitoring begins.
        DeviceController.getInstance().getJni()
                .setNetworkCallback(this.owner.activity.loginHandle,
                        new NetworkStateListener(this));
        PlayBackActivity.registerInterruptReceiver(this.owner.activity);
        owner.activity.mainHandler.sendEmptyMessage(0);
    }
}
