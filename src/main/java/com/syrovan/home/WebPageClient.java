/*
 * Page client for the web view. Every url loads in the web view itself, and a page start shows the
 * progress bar. An error hides the bar and shows a short toast. When a page finishes, automatic
 * image loading is switched on if it was off.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the web view load every url itself instead of handing it elsewhere.
        return false;
    }

    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (activity.webView.getSettings().getLoadsImagesAutomatically()) {
            return;
        }
        // Switched on when a page finishes with it off; while it stays on, later finishes return
        // early.
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
    }

    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "加载出错了", Toast.LENGTH_SHORT).show();
    }
}
