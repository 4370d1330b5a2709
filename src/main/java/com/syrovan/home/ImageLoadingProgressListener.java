/*
 * Ties a ProgressBar to one image load in ImagePagerActivity. The bar is shown when loading starts
 * and hidden on completion or failure, and a failure also shows a toast naming its kind.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingProgressListener extends SimpleImageLoadingListener {
    ImageLoadingProgressListener(ImagePagerActivity imagepageractivity, ProgressBar progressbar) {

        activity = imagepageractivity;
        progressBar = progressbar;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        String message = null;
        // Each listed FailReason type maps to a fixed English message. A type that is not listed
        // leaves the message null.
        switch (failreason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;

            case DECODING_ERROR:
                message = "Image can't be decoded";
                break;

            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;

            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;

            case UNKNOWN:
                message = "Unknown error";
                break;

            default:
                break;

        }
        // The bar is hidden after every failure, whatever the type.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    private ImagePagerActivity activity;
    private ProgressBar progressBar;
}
