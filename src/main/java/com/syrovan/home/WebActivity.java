/*
 * Shows a web page in an X5-based TouchWebView, with a toolbar for back, forward, reload, home and
 * exit. The address and title come from the url and name extras that launch puts in the intent.
 * onCreate reads these extras, creates the web view, attaches page, chrome, download and extension
 * clients that each receive this activity, applies settings and loads the page. The back key walks
 * the page history first, an upload file comes back through onActivityResult, and onDestroy
 * releases the web view.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.tencent.smtt.sdk.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.webview.TouchWebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebSettings.RenderPriority;

public class WebActivity extends  Activity {
	/**
	 * Package-private, like handler, progressBar and progressAnimation, so the helper clients and
	 * listeners in this package that are built with this activity can reach it.
	 */
	TouchWebView webView;
    private ViewGroup webContainer;
    protected FrameLayout customViewContainer;


    //定义工具栏按钮
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;
    private ImageButton exitButton;
    private ImageButton homeButton;

    /**
     * onCreate overwrites this default with the url extra; if the extra is absent, getStringExtra
     * gives null and the default is lost.
     */
    String url = "http://bbs.forum.example/forum.php?mod=forumdisplay&fid=61";
    private String title;
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread whichever
	 * thread posts it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
    ProgressBar progressBar;
    Animation progressAnimation;
    private boolean fullscreen = false;


    /**
     * Stores url and name under the keys that onCreate reads back.
     */
    public static void launch(Activity activity, String url, String title) {
        Intent it = new Intent(activity, WebActivity.class);
        it.putExtra("url", url);
        it.putExtra("name", title);
        activity.startActivity(it);
    }

    // H5文件上传的回调
    ValueCallback<Uri> uploadFile;



    int customViewOrientation;
    CustomViewCallback customViewCallback;
    View customView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        Log.d("SdkDemo", "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only request code 1 is handled; any other code returns with no action.
        switch (requestCode) {
            case 1: {
                // The page's upload callback is answered once and then cleared, so a repeated
                // result cannot reach it. A missing intent or any result other than RESULT_OK
                // sends null, which tells the page no file was chosen.
                if (null != uploadFile) {
                    Uri result;
                    result = in == null || resultCode != RESULT_OK ? null : in.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
            }
            break;
            default:
                return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("name");
        progressAnimation = AnimationUtils.loadAnimation(this, R.anim.webview_progress_anim); // 加载动画资源文件

        //webview硬件加速打开
        try {
            // Build.VERSION.SDK is a string and has to be parsed. On API 11 (Honeycomb) and later
            // the window is flagged for hardware acceleration, and a parse failure is caught and
            // only printed.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        setContentView(R.layout.activity_webview);

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        webContainer = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        // The web view is created in code and added to the webView1 container, where it fills the
        // whole space.
        webView = new TouchWebView(this);// x5内核
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setDownloadListener(new DownloadStartListener(this));


        // A non-null extension means the X5 core is active, and only then is the extension client
        // installed and the core version logged.
        if (webView.getX5WebViewExtension() != null) {
            Log.e("x5web", "CoreVersion_FromSDK::" + webView.getX5WebViewExtension().getQQBrowserVersion());
            webView.getX5WebViewExtension().setWebViewClientExtension(new ExtensionClient(this));
        } else {
            Log.e("x5web", "CoreVersion");
        }


        WebSettings webSetting = webView.getSettings();
        // Turns on JavaScript, file access, DOM storage, databases and geolocation, and allows
        // zoom with built-in controls.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // The app cache has no size limit. Cache, database and geolocation data go to private
        // directories that getDir creates when they are missing.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE)
                .getPath());
        webSetting.setPluginState(PluginState.ON_DEMAND);
        webSetting.setRenderPriority(RenderPriority.HIGH);
        // loadUrl only starts the load and returns, so the logged time covers the call, not the
        // page load.
        long time = System.currentTimeMillis();

        webView.loadUrl(url);
        Log.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));

        // createInstance has to come before getInstance, so these two calls must stay in this
        // order.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        //添加工具栏按钮事件要做的工作


        backButton = (ImageButton) findViewById(R.id.btnBack);
        forwardButton = (ImageButton) findViewById(R.id.btnForward);
        refreshButton =  (ImageButton) findViewById(R.id.btnRefresh);
        exitButton = (ImageButton) findViewById(R.id.btnExit);
        homeButton = (ImageButton) findViewById(R.id.btnHome);

        // Each toolbar button gets its own listener that holds this activity; iv_back in the title
        // bar has a separate listener.
        backButton.setOnClickListener(new GoBackClickListener(this));
        forwardButton.setOnClickListener(new GoForwardClickListener(this));
        refreshButton.setOnClickListener(new ReloadClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
        homeButton.setOnClickListener(new LoadHomeClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener2(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_demo, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, and only if onCreate created it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; with no history or no web view, the default
        // handling runs and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("SdkDemo", "onNewIntent");
        // A new intent loads only its data URI; a missing intent, web view or data leaves the
        // current page as it is.
        if (intent != null && webView != null && intent.getData() != null)
            webView.loadUrl(intent.getData().toString());
    }


    final String menuItems[] = new String[7];

    public WebActivity() {
        menuItems[0] = "日间模式";
        menuItems[1] = "页面入夜间模式";
        menuItems[2] = "无图模式";
        menuItems[3] = "电脑页转手机版面";
        menuItems[4] = "优先访问简版";
        menuItems[5] = "预读";
        menuItems[6] = "自定义UI";

    }

    /**
     * One checked flag for each entry of menuItems, matched by index: entries 4 and 5 start
     * unchecked and the rest start checked.
     */
    boolean[] menuItemChecked = new boolean[]{true, true, true, true, false, false, true};
    private FontSize fontSize = FontSize.FONT_SIZE_NORMAL;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item after the default handling, so each selection is reported as
        // consumed.
        super.onOptionsItemSelected(item);

        return true;
    }

}
