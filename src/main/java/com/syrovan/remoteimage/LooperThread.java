package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Creates workerHandler on this thread's looper, then counts down readyLatch so waiting code can use
 * the handler.
 */
final class LooperThread extends HandlerThread {
    final RemoteImgCloudShowActivity activity;

    LooperThread(RemoteImgCloudShowActivity parentActivity, String name) {
        super(name);
        activity = parentActivity;
    }

    @Override
    protected final void onLooperPrepared() {
        activity.workerHandler = new Handler();
        activity.readyLatch.countDown();
    }
}
