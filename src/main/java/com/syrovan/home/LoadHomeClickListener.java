/*
 * Home button. It reloads the activity's starting url in the web view and does nothing while the
 * web view is null.
 */
package com.syrovan.home;

import android.view.View;

final class LoadHomeClickListener implements View.OnClickListener {
    final WebActivity activity;

    LoadHomeClickListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    public final void onClick(View paramView) {
        if (activity.webView != null) {
            this.activity.webView.loadUrl(this.activity.url);
        }
    }
}
