/*
 * Hosts a TouchWebView opened with a URL and a title in the intent. onCreate builds the view with
 * its page, chrome and download clients and loads about:blank. initToolbar later wires the toolbar
 * buttons and sets initialized. onActivityResult hands a picked file back to the page through
 * uploadCallback, back presses walk the page history first, and onDestroy destroys the view.
 */
package com.syrovan.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrovan.client.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * X5 browser for the user forum. A blank page loads first; once it is done (ChromeClient at 100 %)
 * the toolbar is set up and the home page is loaded. Videos can go full screen, pages may pick an
 * image to upload, and downloads are only offered.
 */
public class QQWebViewActivity extends Activity {
    /**
     * Static: set in onCreate, then destroyed and set to null in onDestroy, which is why onKeyDown
     * checks it for null.
     */
    static TouchWebView webView;
    View backButton;
    ProgressBar progressBar;
    Animation progressAnimation;
    String homeUrl;
    boolean initialized;
    View customView;
    FrameLayout fullscreenContainer;
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    int originalOrientation;
    ValueCallback uploadCallback;

    /**
     * The extras "url" and "name" are read back in onCreate as homeUrl and as the title text.
     */
    public static void launch(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, QQWebViewActivity.class).putExtra("url", url).putExtra("name", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        homeUrl = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressAnimation = AnimationUtils.loadAnimation(this, R.anim.webview_progress_anim);
        backButton = findViewById(R.id.btnBack);
        // Built in code and added to the webView1 container to fill it, rather than inflated from
        // the layout.
        webView = new TouchWebView(this);
        ((ViewGroup) findViewById(R.id.webView1)).addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("about:blank");
    }

    /** Runs once the first page is done: from then on the toolbar works and progress is shown. */
    void initToolbar() {
        initialized = true;
        backButton.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btnForward).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.btnRefresh).setOnClickListener(new ReloadClickListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.btnExit).setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new CloseClickListener(this));
    }

    /** Hands the picked image (request 1 from ChromeClient.openFileChooser) to the page, or null. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and only while a callback is waiting. A cancelled pick
        // or a result without data gives the page null. The callback is then cleared, so each pick
        // is answered once.
        if (requestCode == 1 && uploadCallback != null) {
            uploadCallback.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            uploadCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history while there is any; at its start the key falls through to the
        // default handling, which leaves the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is destroyed before super.onDestroy() and the static is cleared, so no
            // later back press reaches a destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
