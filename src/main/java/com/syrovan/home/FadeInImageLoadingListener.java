/*
 * Fades a thumbnail in over 500 ms the first time its URI finishes loading. Later loads of the
 * same URI show at once.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageLoadingListener extends SimpleImageLoadingListener
{

	/**
	 * The list is static and synchronized, so all instances and load callbacks share one record of
	 * faded URIs for the life of the process. Entries are only ever added.
	 */
	final private static List loadedUris = Collections.synchronizedList(new LinkedList());

	FadeInImageLoadingListener()
	{
	}

	public final void onLoadingComplete(String uri, View view, Bitmap bitmap)
	{
		// A null bitmap gets neither the fade nor a record entry, so a later successful load of
		// that URI still fades in.
		if (bitmap != null)
		{
			ImageView imageView = (ImageView) view;
			if (!loadedUris.contains(uri))
			{
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(uri);
			}
		}
	}


}
