/*
 * Fades a loaded image in over 500 ms the first time its URI finishes loading. Later loads of the
 * same URI show without the animation.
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

final class FadeInImageListener extends SimpleImageLoadingListener {
    
    /**
     * Shared by every instance and synchronized. Nothing removes entries, and a failed load with a
     * null bitmap records nothing, so that URI's next success still fades in.
     */
    private static final List loadedUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {

                FadeInBitmapDisplayer.animate(imageView, 500);

                loadedUrls.add(imageUri);
            }
        }
    }
}
