/*
 * Reloads the current page of the shared static web view on click when it exists; progress then
 * flows through ChromeClient and PageLoadClient as for any load.
 */
package com.syrovan.webview;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {
    final QQWebViewActivity activity;

    ReloadClickListener(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onClick(View view) {
        if (QQWebViewActivity.webView != null) {
            QQWebViewActivity.webView.reload();
        }
    }
}
