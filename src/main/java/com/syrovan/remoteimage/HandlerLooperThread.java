package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Thread whose looper hosts workerHandler on the SD activity.
 */
final class HandlerLooperThread extends HandlerThread
{
	final RemoteImgSDShowActivity activity;

	HandlerLooperThread(RemoteImgSDShowActivity paramRemoteImgSDShowActivity, String paramString) {
		super(paramString);
        this.activity = paramRemoteImgSDShowActivity;
	}

	protected final void onLooperPrepared() {
		// Handler() with no arguments binds to the calling thread's looper, which is this thread
		// here, not the main thread.
		this.activity.workerHandler = new Handler();
		// Code waiting on readyLatch may only use workerHandler after this count-down.
		this.activity.readyLatch.countDown();
	}
}
