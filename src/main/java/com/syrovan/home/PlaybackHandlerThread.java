package com.syrovan.home;

import android.os.Handler;
import android.os.HandlerThread;

final class PlaybackHandlerThread extends HandlerThread {
    final PlayBackActivity activity;

    PlaybackHandlerThread(PlayBackActivity playBackActivity, String name) {
        super(name);
        this.activity = playBackActivity;
    }

    /**
     * Runs on the new thread once its looper exists, so this Handler binds to that looper. The
     * latch releases waiters only after playbackHandler is set.
     */
    @Override
    protected final void onLooperPrepared() {
        activity.playbackHandler = new Handler();
        activity.readyLatch.countDown();
    }
}
