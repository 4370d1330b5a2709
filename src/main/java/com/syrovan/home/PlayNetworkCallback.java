/*
 * Maps network status callbacks to loading-view messages: any nonzero status marks the link lost
 * and requests the reconnect display with 723.
 */
package com.syrovan.home;

import com.syrovan.api.HMCallback;

final class PlayNetworkCallback implements HMCallback.NetworkCallback {
    final PlayMessageHandler owner;

    PlayNetworkCallback(PlayMessageHandler playMessageHandler) {
        super();
        this.owner = playMessageHandler;
    }

    @Override
    public final void onNetwork(int status) {
        if (status != 0) {
            owner.activity.networkLost = true;
            owner.activity.observer.handler.sendEmptyMessage(723);
            return;
        }
        // With status 0, a showing loading view is dismissed through 725, and a prior loss also
        // triggers the recovery notice 724. Both can be sent for one callback, 725 first.
        if (owner.activity.loadingView.isShowing()) {
            owner.activity.observer.handler.sendEmptyMessage(725);
        }
        if (owner.activity.networkLost) {
            owner.activity.networkLost = false;
            owner.activity.observer.handler.sendEmptyMessage(724);
        }
    }
}
