/*
 * Stops the viewer's worker thread: quitting its looper drops pending messages, and then the
 * thread is interrupted.
 */
package com.syrovan.more;

/**
 * 释放任务类
 */
final class ReleaseRunnable implements Runnable {
	final ImageShowActivity activity;

	ReleaseRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 消息队列退出循环
		activity.workerHandler.getLooper().quit();

		// 中断线程
		activity.handlerThread.interrupt();
	}
}
