package com.syrovan.home;

import com.syrovan.api.HMCallback.NetworkCallback;

final class NetworkStateListener implements NetworkCallback {
    final NetworkSetupRunnable owner;

    NetworkStateListener(NetworkSetupRunnable paramNetworkSetupRunnable) {
        this.owner = paramNetworkSetupRunnable;
    }

    /**
     * Re-posts onto the activity's mainHandler, so the UI change runs on that handler's thread
     * rather than the caller's.
     */
    public final void onNetwork(int state) {
        this.owner.owner.activity.mainHandler.post(
                new NetworkStateUpdate(this, state));
    }
}
