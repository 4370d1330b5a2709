/*
 * On click, steps the shared static web view back one page when it has history. With no history or
 * no web view, it hides the activity's back button instead, and ChromeClient shows the button
 * again when the next load reaches 100.
 */
package com.syrovan.webview;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
    final QQWebViewActivity activity;

    BackClickListener(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onClick(View view) {
        if (QQWebViewActivity.webView != null && QQWebViewActivity.webView.canGoBack()) {
            QQWebViewActivity.webView.goBack();
        } else {
            activity.backButton.setVisibility(View.INVISIBLE);

        }
    }
}
