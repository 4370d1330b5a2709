/*
 * Back button for the web page. It steps back in the web view's history only when the view exists
 * and has a page to go back to.
 */
package com.syrovan.home;

import android.view.View;

final class GoBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    GoBackClickListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    public final void onClick(View paramView) {
        if ((activity.webView != null) && (activity.webView.canGoBack())) {
            this.activity.webView.goBack();
        }
    }
}
