/*
 * Download listener for the web view. Each download request logs its url and opens a confirm
 * dialog whose yes, no and cancel paths go to DownloadPositiveListener, DownloadNegativeListener
 * and DownloadCancelListener, each of which only shows a toast.
 */
package com.syrovan.home;

import android.app.AlertDialog;
import android.util.Log;

import com.tencent.smtt.sdk.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final WebActivity activity;

    DownloadStartListener(WebActivity paramWebActivity) {
        this.activity = paramWebActivity;
    }

    public final void onDownloadStart(String url,
                                      String userAgent, String contentDisposition,
                                      String mimeType, long contentLength) {
        // The url is only logged; none of the dialog's listeners receive it, nor the other
        // download details.
        Log.d("SdkDemo", "url: " + url);
        new AlertDialog.Builder(this.activity)
                .setTitle("是否下载")
                .setPositiveButton("yes", new DownloadPositiveListener(this))
                .setNegativeButton("no", new DownloadNegativeListener(this))
                .setOnCancelListener(new DownloadCancelListener(this))
                .show();
    }
}
