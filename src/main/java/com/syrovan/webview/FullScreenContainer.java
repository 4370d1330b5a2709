package com.syrovan.webview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the custom view during full-screen playback. The holo red background shows wherever the
 * child does not cover it.
 */
final class FullScreenContainer extends FrameLayout {
    final QQWebViewActivity activity;

    public FullScreenContainer(QQWebViewActivity context, Context context2) {
        super(context2);
        activity = context;
        setBackgroundColor(context2.getResources().getColor(android.R.color.holo_red_light));
    }
}
