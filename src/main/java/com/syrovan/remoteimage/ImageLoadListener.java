/*
 * Image loader callback for the cloud pager. Each bitmap that finishes loading is written to disk,
 * so the save and share buttons can later read it from there.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syrovan.utility.AppUtils;

final class ImageLoadListener extends SimpleImageLoadingListener
{
	final ImagePagerAdapter adapter;

	ImageLoadListener(ImagePagerAdapter paramImagePagerAdapter)
	{
		this.adapter = paramImagePagerAdapter;
	}

	public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
	{
		// The file name is the view's tag, which ImagePagerAdapter sets to the item time with ':'
		// replaced by '-'. For a time of 12:30:05, the name is 12-30-05.
		AppUtils.saveBitmap(paramBitmap, AppUtils.getMediaFilePath(6, (String)paramView.getTag(), this.adapter.activity));
	}

	public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
	{
		switch (paramFailReason.getType())
		{
		case IO_ERROR:
		case DECODING_ERROR:
		case NETWORK_DENIED:
		case OUT_OF_MEMORY:
		case UNKNOWN:
		}
	}

	public final void onLoadingStarted(String paramString, View paramView)
	{
	}
}
