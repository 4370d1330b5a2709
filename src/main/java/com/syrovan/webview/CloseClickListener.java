/*
 * On click, finishes QQWebViewActivity; unlike ExitClickListener, it leaves the process running.
 */
package com.syrovan.webview;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final QQWebViewActivity activity;

    CloseClickListener(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
