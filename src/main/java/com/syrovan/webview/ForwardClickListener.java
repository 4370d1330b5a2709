/*
 * Moves the shared static web view forward one history entry when the web view exists and can go
 * forward; otherwise the click has no effect.
 */
package com.syrovan.webview;

import android.view.View;

final class ForwardClickListener implements android.view.View.OnClickListener {
    final QQWebViewActivity activity;

    ForwardClickListener(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onClick(View view) {
        if (QQWebViewActivity.webView != null && QQWebViewActivity.webView.canGoForward()) {
            QQWebViewActivity.webView.goForward();
        }
    }
}
