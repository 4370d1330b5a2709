/*
 * Exit button. When the web view's extension is present, it is told the app is exiting first. Then
 * the whole app process is killed, rather than just the activity being finished.
 */
package com.syrovan.home;

import android.os.Process;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final WebActivity activity;

    ExitClickListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    public final void onClick(View paramView) {
        if (this.activity.webView.getX5WebViewExtension() != null) {
            activity.webView.getX5WebViewExtension().onAppExit();
        }
        Process.killProcess(Process.myPid());
    }
}
