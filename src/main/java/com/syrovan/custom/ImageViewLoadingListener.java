/*
 * Ties an image load's progress to HMImageViewZoom's loadingView: the view is shown when loading
 * starts and hidden when it completes or fails. A failure also shows a short toast naming the
 * failure type.
 */
package com.syrovan.custom;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageViewLoadingListener extends SimpleImageLoadingListener {
    final HMImageViewZoom zoomView;

    ImageViewLoadingListener(HMImageViewZoom imageViewZoom) {
        this.zoomView = imageViewZoom;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        zoomView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String failMessage = null;
        switch (failReason.getType()) {
            case DECODING_ERROR:
                failMessage = "Image can't be decoded";
                break;
            case IO_ERROR:
                failMessage = "Input/Output error";
                break;
            case NETWORK_DENIED:
                failMessage = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                failMessage = "Out Of Memory error";
                break;
            case UNKNOWN:
                failMessage = "Unknown error";
                break;
            default:
                break;
        }
        // zoomView is passed as the Toast's Context, which the compiler allows only because
        // HMImageViewZoom is a Context.
        Toast.makeText(zoomView, failMessage, Toast.LENGTH_SHORT).show();
        zoomView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        zoomView.loadingView.setVisibility(View.VISIBLE);
    }
}
