/*
 * Bitmap processor for the image loader that replaces each loaded bitmap with the grayscale result
 * of AppUtils.toGrayscale.
 */
package com.syrovan.more;

import android.graphics.Bitmap;

import com.syrovan.utility.AppUtils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class LiveThumbProcessor implements BitmapProcessor
{
    final LiveListActivity activity;

    LiveThumbProcessor(LiveListActivity activity)
    {
        this.activity = activity;
    }

    public final Bitmap process(Bitmap bitmap)
    {
        return AppUtils.toGrayscale(bitmap);
    }
}
