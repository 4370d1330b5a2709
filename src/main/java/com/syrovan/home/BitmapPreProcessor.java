/*
 * Provides the pre-processing step of ShareVideoFragment's processedImageOptions. It passes each
 * decoded bitmap to AppUtils.toGrayscale and returns that result to the image loader.
 */
package com.syrovan.home;

import android.graphics.Bitmap;

import com.syrovan.utility.AppUtils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * universal
 */
final class BitmapPreProcessor implements BitmapProcessor {
    public BitmapPreProcessor(ShareVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return AppUtils.toGrayscale(bitmap);
    }

    private ShareVideoFragment fragment;
}
