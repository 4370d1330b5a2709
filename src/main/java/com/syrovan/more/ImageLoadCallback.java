/*
 * Puts a loaded bitmap into the grid image view tagged with its path. If the cell now shows
 * another path, nothing matches and the bitmap is dropped.
 */
package com.syrovan.more;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syrovan.headergridview.BitmapCallback;

/**
 * 图片载入回调类
 */
final class ImageLoadCallback implements BitmapCallback {
	final LocalImageAdapter adapter;

	ImageLoadCallback(LocalImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		ImageView imageView = (ImageView) adapter.activity.assetGrid
				.findViewWithTag(path);
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
