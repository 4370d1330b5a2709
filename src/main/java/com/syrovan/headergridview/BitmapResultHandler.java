/*
 * Delivers a background decode result to the callback on the thread whose looper this handler was
 * created on. It pairs the bitmap in msg.obj with the path given at construction.
 */
package com.syrovan.headergridview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapResultHandler extends Handler {

	BitmapResultHandler(ImageLoader2 loader, BitmapCallback callback, String path) {
		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}

	final ImageLoader2 loader;

	final BitmapCallback callback;

	final String path;
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		callback.onBitmapLoaded((Bitmap) msg.obj, this.path);
	}
}
