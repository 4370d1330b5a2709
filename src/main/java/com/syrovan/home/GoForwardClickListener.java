/*
 * Forward button for the web page. It steps forward in the web view's history only when the view
 * exists and has a page to go forward to.
 */
package com.syrovan.home;

import android.view.View;

final class GoForwardClickListener implements View.OnClickListener {
    final WebActivity activity;

    GoForwardClickListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    public final void onClick(View view) {
        if ((this.activity.webView != null) && (this.activity.webView.canGoForward())) {
            this.activity.webView.goForward();
        }
    }
}
