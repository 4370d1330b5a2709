/*
 * Receives a decoded bitmap, or null when decoding failed, together with the file path it was
 * loaded from.
 */
package com.syrovan.headergridview;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap, String path);
}
