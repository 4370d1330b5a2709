/*
 * Finishes the playback activity, which it reaches through the interrupt receiver's activity field
 * when run.
 */
package com.syrovan.remoteimage;

final class InterruptFinishTask implements Runnable {
    final RemoteDownloadedPlayActivity.InterruptPlayReceiver receiver;

    InterruptFinishTask(RemoteDownloadedPlayActivity.InterruptPlayReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.finish();
    }
}
