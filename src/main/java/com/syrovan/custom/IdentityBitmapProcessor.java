/*
 * Serves as an image-loader BitmapProcessor that returns each bitmap it receives as is, so
 * processing leaves the decoded image untouched.
 */
package com.syrovan.custom;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class IdentityBitmapProcessor implements BitmapProcessor {
    final HMImageViewZoom zoomView;

    IdentityBitmapProcessor(HMImageViewZoom imageViewZoom) {
        this.zoomView = imageViewZoom;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
