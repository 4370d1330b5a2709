package com.syrovan.more;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 加载线程类
 */
final class ImageShowThread extends HandlerThread {
	final ImageShowActivity activity;

	ImageShowThread(ImageShowActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	protected void onLooperPrepared() {
		// onLooperPrepared runs on this new thread, so the Handler binds to this thread's looper,
		// not the UI thread.
		activity.workerHandler = new Handler();
		// Counted down only after workerHandler is assigned, so code waiting on loadLatch sees it set.
		activity.loadLatch.countDown();
	}

}
