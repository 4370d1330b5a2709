/*
 * Logs an error-level message for each long press on a TouchWebView and returns false, so the long
 * click is reported as not handled.
 */
package com.syrovan.webview;

import android.util.Log;
import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
    TouchWebView webView;

    WebViewLongClickListener(TouchWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.e("DemoWebView", "DemoWebView-onLongClick()");
        return false;
    }
}
