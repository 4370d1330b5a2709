/*
 * Finishes the RemoteImgSDShowActivity reached through the given InterruptPlayReceiver, as a
 * Runnable so it can be posted to a thread.
 */
package com.syrovan.remoteimage;

final class FinishInterruptTask implements Runnable {
    final RemoteImgSDShowActivity.InterruptPlayReceiver receiver;

    FinishInterruptTask(RemoteImgSDShowActivity.InterruptPlayReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.activity.finish();
    }
}
