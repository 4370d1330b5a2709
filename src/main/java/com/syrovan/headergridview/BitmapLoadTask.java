/*
 * Decodes one image file on a worker thread, downsampled to the width of the given size, or at
 * full size when size is null. It posts the result to the handler first and only then adds it to
 * the shared memory cache, so the callback can run before the cache holds the bitmap.
 */
package com.syrovan.headergridview;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

final class BitmapLoadTask implements Runnable {

	BitmapLoadTask(ImageLoader2 loader, String path, Point size , Handler handler) {
		this.loader = loader;
		this.path = path;
		this.size = size;
		this.handler = handler;
	}

	final ImageLoader2 loader;
	final String path;
	final Handler handler;
	final Point size;

	@Override
	public final void run() {
		String file = this.path;
		int maxWidth;
		if(size==null){
			maxWidth = 0;
		}else{
			maxWidth = size.x;
		}

		 Bitmap  bitmap = ImageLoader2.decodeSampledBitmap(file, maxWidth);

	  Message msg = this.handler.obtainMessage();
        msg.obj = bitmap;
        this.handler.sendMessage(msg);
        
        ImageLoader2.addToMemoryCache(this.path, bitmap);
	}
}
