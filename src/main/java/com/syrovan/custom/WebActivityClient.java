/*
 * WebView client for the web activity. It shows load errors and steps back in history, cancels
 * pages with certificate errors, and loads links itself, adding an http scheme when one is
 * missing.
 */
package com.syrovan.custom;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebActivityClient extends WebViewClient {
	final HMWebActivity activity;

	WebActivityClient(HMWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast toast = Toast.makeText(this.activity.getBaseContext(), "Oh no! "
				+ description, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
		// Each cleanup call has its own try, so an exception while stopping does not skip clearing
		// the view or going back.
		try {
			this.activity.webView.stopLoading();
		} catch (Exception e) {
		}
		try {
			this.activity.webView.clearView();
		} catch (Exception e) {
		}
		if (this.activity.webView.canGoBack())
			this.activity.webView.goBack();
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e(getClass().getSimpleName(), "website= " + url);
		String website;
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			website = "http://" + url;
		else {
			website = url;
		}
		// The check uses the raw url. For that one address, false lets the WebView load it itself;
		// every other url is loaded explicitly and true is returned.
		if ("http://bbs.vendor.example/forum.php?mod=forumdisplay&fid=61"
				.equals(url)) {
			return false;
		}
		view.loadUrl(website);
		return true;
	}
}
