/*
 * Runs the picture scan off the calling thread and posts the resulting list to the handler, which
 * forwards it to the list callback.
 */
package com.syrovan.headergridview;

import android.os.Handler;
import android.os.Message;

final class LoadTask implements Runnable {

	LoadTask(LocalImageLoader localImageLoader, Handler handler) {
		this.loader = localImageLoader;
		this.handler = handler;
	}

	final Handler handler;

	final LocalImageLoader loader;

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		msg.obj = LocalImageLoader.scanPictures(loader);
		handler.sendMessage(msg);
	}

}
