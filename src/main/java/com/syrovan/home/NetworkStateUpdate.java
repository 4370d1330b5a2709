/*
 * Applies one network state, reported by the native callback, to the playback screen on the main
 * handler. A value of -9527 stops playback and calls finishProgress, any other non-zero value
 * enters seeking, and 0 leaves it.
 */
package com.syrovan.home;

import android.view.View;

final class NetworkStateUpdate implements Runnable {
    final NetworkStateListener listener;
    final int state;

    NetworkStateUpdate(NetworkStateListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    public final void run() {
        // This value is checked first, so it never reaches the seeking branch.
        if (state == -9527) {
            listener.owner.owner.activity.postStop();
            PlayBackActivity.finishProgress(this.listener.owner.owner.activity);
            return;
        }
        // Any other non-zero state marks seeking and shows the loading view.
        if (state != 0) {
            listener.owner.owner.activity.seeking = true;
            listener.owner.owner.activity.loadingView.setVisibility(View.VISIBLE);
            return;
        }
        if (listener.owner.owner.activity.seeking) {
            listener.owner.owner.activity.seeking = false;
        }
        // State 0 ends seeking and hides the loading view.
        listener.owner.owner.activity.loadingView.setVisibility(View.GONE);
    }
}
