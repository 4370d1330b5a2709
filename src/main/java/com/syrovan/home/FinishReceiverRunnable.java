/*
 * Runnable that finishes the activity held by an InterruptPlayReceiver, on whichever thread runs
 * it.
 */
package com.syrovan.home;

final class FinishReceiverRunnable implements Runnable {
    final PlayBackActivity.InterruptPlayReceiver receiver;

    FinishReceiverRunnable(PlayBackActivity.InterruptPlayReceiver interruptPlayReceiver) {
        this.receiver = interruptPlayReceiver;
    }

    public final void run() {
        this.receiver.activity.finish();
    }
}
