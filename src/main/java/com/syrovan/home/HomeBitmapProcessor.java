/*
 * An image loader processing step that replaces each decoded bitmap with the grayscale result of
 * AppUtils.toGrayscale.
 */
package com.syrovan.home;

import android.graphics.Bitmap;

import com.syrovan.utility.AppUtils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class HomeBitmapProcessor implements BitmapProcessor
{
	final DeviceListFragment fragment;

	HomeBitmapProcessor(DeviceListFragment paramHomeFragment)
	{
		this.fragment = paramHomeFragment;
	}

	public final Bitmap process(Bitmap paramBitmap)
	{
		return AppUtils.toGrayscale(paramBitmap);
	}
}
