/*
 * On click, lets the SDK's web view extension run its exit handling if one is attached, then kills
 * the app's own process, which ends every activity and thread in it immediately.
 */
package com.syrovan.webview;

import android.os.Process;
import android.view.View;

final class ExitClickListener implements android.view.View.OnClickListener {
    final QQWebViewActivity activity;

    ExitClickListener(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onClick(View view) {
        if (QQWebViewActivity.webView.getX5WebViewExtension() != null) {
            QQWebViewActivity.webView.getX5WebViewExtension().onAppExit();
        }
        Process.killProcess(Process.myPid());
    }
}
