/*
 * Reload button. It reloads the current page in the web view and does nothing while the web view
 * is null.
 */
package com.syrovan.home;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final WebActivity activity;

    ReloadClickListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    public final void onClick(View paramView) {
        if (activity.webView != null) {
            this.activity.webView.reload();
        }
    }
}
