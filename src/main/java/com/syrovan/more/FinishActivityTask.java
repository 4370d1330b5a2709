/*
 * Runnable that, when run, finishes the activity held by the given
 * ImageShowActivity.InterruptPlayReceiver.
 */
package com.syrovan.more;

final class FinishActivityTask implements Runnable {
    final ImageShowActivity.InterruptPlayReceiver receiver;

    FinishActivityTask(ImageShowActivity.InterruptPlayReceiver receiver) {
        this.receiver = receiver;
    }

    public final void run() {
        receiver.activity.finish();
    }
}
