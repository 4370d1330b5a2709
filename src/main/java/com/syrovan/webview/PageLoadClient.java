package com.syrovan.webview;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class PageLoadClient extends WebViewClient {
    final QQWebViewActivity activity;

    PageLoadClient(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    /**
     * Turns automatic image loading on after a page finishes. Acts on the shared static webView,
     * not the view passed in.
     */
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        if (!QQWebViewActivity.webView.getSettings().getLoadsImagesAutomatically()) {
            QQWebViewActivity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        // 0 is View.VISIBLE.
        activity.progressBar.setVisibility(0);
    }

    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        // 8 is View.GONE. Toast length 0 is LENGTH_SHORT.
        activity.progressBar.setVisibility(8);
        Toast.makeText(activity, "\u52A0\u8F7D\u51FA\u9519\u4E86", 0).show();
    }

    /**
     * false lets the web view load every URL itself instead of handing it to another app.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return false;

    }
}
