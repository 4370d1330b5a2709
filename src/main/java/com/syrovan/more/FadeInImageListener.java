/*
 * Image loading listener that fades a loaded bitmap in over 500 ms, but only the first time its
 * URI finishes loading. The URIs already animated are kept in a static synchronized list shared by
 * all instances. Later loads of the same URI therefore appear without the fade.
 */
package com.syrovan.more;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片淡入动画监听
 */
class FadeInImageListener extends SimpleImageLoadingListener {
    private static final List loadedUris = Collections.synchronizedList(new LinkedList());

    FadeInImageListener() {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (loadedImage != null)
        {
            ImageView imageview = (ImageView)view;
            if (!loadedUris.contains(imageUri))
            {
                FadeInBitmapDisplayer.animate(imageview, 500);
                loadedUris.add(imageUri);
            }
        }
    }

}
