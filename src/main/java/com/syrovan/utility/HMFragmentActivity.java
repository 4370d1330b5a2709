/*
 * Follows the same page lifecycle as HMActivity on a FragmentActivity: handlers are installed,
 * then register() runs, it re-registers on every resume, analytics page start and end are reported
 * on resume and pause, and the observer is unregistered on destroy.
 */
package com.syrovan.utility;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * HMActivity for pages that hold fragments. The observers of its BaseFragments are children of
 * observer, so HomeManager's codes reach the page and all of its fragments.
 */
public class HMFragmentActivity extends FragmentActivity {
    public PageObserver observer = new PageObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hooks run first and register() after, so any role handler the page sets itself survives
        // register()'s null checks.
        initView();
        registerHandlers();
        // Registered here already, so work the page starts while it is being created reports to it.
        observer.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering makes a page that returns to the front take the reports back, together
        // with its fragments' observers held in children.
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
        unregisterObserver();
        super.onDestroy();
    }

    public void initView() {
    }

    public void registerHandlers() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void unregisterObserver() {
        observer.unregister();
    }
}
