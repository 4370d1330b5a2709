/*
 * Handles download requests from the web view by logging the URL and asking the user in an
 * AlertDialog. The positive, negative and cancel outcomes each go to their own listener class, and
 * each receives this object so that it can reach the activity for its toast.
 */
package com.syrovan.webview;

import android.app.AlertDialog;
import android.util.Log;

import com.tencent.smtt.sdk.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final QQWebViewActivity activity;

    DownloadStartListener(QQWebViewActivity context) {
        activity = context;
    }

    /**
     * The download URL is only logged. Every dialog outcome shows a toast, and
     * nothing is downloaded here.
     */
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.d("SdkDemo", "url: " + url);
        (new android.app.AlertDialog.Builder(activity)).setTitle("\u662F\u5426\u4E0B\u8F7D").setPositiveButton("yes", new DownloadConfirmListener(DownloadStartListener.this)).setNegativeButton("no", new DownloadRefuseListener(DownloadStartListener.this)).setOnCancelListener(new DownloadCancelListener(DownloadStartListener.this)).show();
    }
}
