/*
 * Background looper thread for the playback activity. Once its looper is ready, it creates the
 * activity's workerHandler on this thread and counts down startLatch, so code waiting on the latch
 * sees a usable handler.
 */
package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.HandlerThread;

final class PlaybackWorkerThread extends HandlerThread {
    final RemoteDownloadedPlayActivity activity;

    PlaybackWorkerThread(RemoteDownloadedPlayActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    protected final void onLooperPrepared() {
        this.activity.workerHandler = new Handler();
        this.activity.startLatch.countDown();
    }
}
