/*
 * Image loading listener that ImagePagerAdapter passes for each page. Its start, complete and
 * failure callbacks take no action, so a page shows whatever the display options produce.
 */
package com.syrovan.more;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PagerImageLoadingListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;

    PagerImageLoadingListener(ImagePagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap1)
    {
    }

    /**
     * failreason must be non-null, since getType is called on it before the switch.
     */
    public final void onLoadingFailed(String s, View view, FailReason failreason) {
        // 加载失败的各种原因均不做处理
        switch (failreason.getType()) {
            default:
                break;
        }
    }

    public final void onLoadingStarted(String s, View view) {
    }
}
