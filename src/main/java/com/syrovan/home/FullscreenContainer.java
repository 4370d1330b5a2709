/*
 * Frame layout with a black background. WebChromeHandler uses it to hold a web page's full-screen
 * custom view above the window content.
 */
package com.syrovan.home;

import android.content.Context;
import android.widget.FrameLayout;

final class FullscreenContainer extends FrameLayout {
    final WebActivity activity;

    public FullscreenContainer(WebActivity paramWebActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramWebActivity;
        setBackgroundColor(paramContext.getResources().getColor(
                android.R.color.black));
    }
}
