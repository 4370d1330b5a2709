/*
 * Reacts to page load events of the shared web view in QQWebViewActivity. It shows the progress
 * bar when a page starts, hides it and shows a short toast on a load error, and turns on automatic
 * image loading once a page finishes. Returning false from shouldOverrideUrlLoading keeps every
 * link inside this web view.
 */
package com.syrovan.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class PageLoadClient extends WebViewClient {
    final QQWebViewActivity activity;

    PageLoadClient(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        if (!QQWebViewActivity.webView.getSettings().getLoadsImagesAutomatically()) {
            QQWebViewActivity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // GONE, rather than INVISIBLE, lets ChromeClient.onProgressChanged re-show the bar on
        // later progress.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "\u52A0\u8F7D\u51FA\u9519\u4E86", Toast.LENGTH_SHORT).show();
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return false;

    }
}
