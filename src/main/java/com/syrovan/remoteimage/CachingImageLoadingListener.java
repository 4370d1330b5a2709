/*
 * Reacts to a finished image load by fading the image in over 500 ms and saving its bitmap to a
 * media file. Both happen only the first time a URI completes in the process, so later loads of
 * the same URI appear with no fade and no second save.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syrovan.app.HomeApplication;
import com.syrovan.utility.AppUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class CachingImageLoadingListener extends SimpleImageLoadingListener {
    private static final List loadedUris;

    static {
        // A synchronized list that this class only adds to, so contains scans every URI seen so
        // far.
        loadedUris = Collections.synchronizedList(new LinkedList());
    }

    private CachingImageLoadingListener() {
    }

    CachingImageLoadingListener(byte b) {
        this();
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstLoad = !loadedUris.contains(imageUri);
            if (firstLoad) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
                // The file path is built from the view's tag, so the view must carry a String tag;
                // a null bitmap skips the fade and the save alike.
                AppUtils.saveBitmap(loadedImage, AppUtils.getMediaFilePath(6, (String) view.getTag(), HomeApplication.appContext));
            }
        }
    }
}
