/*
 * Fades in a row image the first time its URL finishes loading with a bitmap; later loads of the
 * same URL are shown without the animation.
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

final class FadeInImageListener2 extends SimpleImageLoadingListener
{
    /**
     * The list is static and synchronized, so the record of faded URLs is shared by every instance
     * and outlives any single adapter in the same process.
     */
    private static final List loadedUrls = Collections.synchronizedList(new LinkedList());

    FadeInImageListener2()
    {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap paramBitmap)
    {
        if (paramBitmap != null)
        {
            ImageView localImageView = (ImageView)view;
            if (!loadedUrls.contains(imageUri))
            {
                FadeInBitmapDisplayer.animate(localImageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
