/*
 * Loads the activity's homeUrl into the shared static web view on click, provided the web view
 * exists.
 */
package com.syrovan.webview;

import android.view.View;

final class HomeClickListener implements android.view.View.OnClickListener {
    final QQWebViewActivity activity;

    HomeClickListener(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onClick(View view) {
        if (QQWebViewActivity.webView != null) {
            QQWebViewActivity.webView.loadUrl(activity.homeUrl);
        }
    }
}
