/*
 * Memory cache of bitmaps keyed by path whose capacity counts bytes: each entry weighs row bytes
 * times height, matching the byte budget that ImageLoader2 passes in.
 */
package com.syrovan.headergridview;

import android.graphics.Bitmap;

final class BitmapLruCache extends android.support.v4.util.LruCache<String, Bitmap> {

	BitmapLruCache(ImageLoader2 loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	final ImageLoader2 loader;

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
