/*
 * FrameLayout that ChromeClient fills with a page's custom view and lays over the window's decor
 * view, painted with the platform's holo_red_light color behind it.
 */
package com.syrovan.webview;

import android.content.Context;
import android.widget.FrameLayout;

final class FullScreenContainer extends FrameLayout {
    final QQWebViewActivity activity;

    public FullScreenContainer(QQWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_light));
    }
}
