/*
 * Pages extending this class also report to analytics: onResume starts a page view under
 * getPageName() and onPause ends it. onDestroy unregisters the observer before the platform
 * teardown.
 */
package com.syrovan.utility;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's pages. onCreate lets the page install its handlers (initView,
 * registerHandlers) on observer and registers it; from then on, and again on every onResume,
 * HomeManager reports to them.
 */
public class HMActivity extends Activity {
    public PageObserver observer = new PageObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks run before register(), whose null checks decide which roles keep the page's
        // own handler and which get the shared forwarder.
        initView();
        registerHandlers();
        // Registered here already, so work the page starts while it is being created reports to it.
        observer.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again here makes this page the reported-to one after it returns from a page
        // that registered in between.
        observer.register();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dropped before super.onDestroy(), so HomeManager stops reporting to this page before the
        // activity is torn down.
        unregisterObserver();
        super.onDestroy();
    }

    /** Sets the page's handlers on observer; runs at the start of onCreate. */
    public void initView() {
    }

    public void registerHandlers() {
    }

    /** The page name reported to analytics. */
    public String getPageName() {
        // For example, a subclass named LoginActivity reports "LoginActivity".
        return getClass().getSimpleName();
    }

    public void unregisterObserver() {
        observer.unregister();
    }
}
