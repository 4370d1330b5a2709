/*
 * Activity that fills the screen with a WebView and loads the intent's url extra.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plain web page (the system WebView) for the address in extra "url"; load errors go back.
 */
public class HMWebActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		// The client is set before loadUrl so the first load already reports through it.
		webView.setWebViewClient(new WebActivityClient(this));
		webView.setWebChromeClient(new AppCacheChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
