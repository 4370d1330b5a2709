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
     * s is the download URL, and it is only logged. Every dialog outcome shows a toast, and
     * nothing is downloaded here.
     */
    public final void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        Log.d("SdkDemo", (new StringBuilder()).append("url: ").append(s).toString());
        (new android.app.AlertDialog.Builder(activity)).setTitle("\u662F\u5426\u4E0B\u8F7D").setPositiveButton("yes", new DownloadConfirmListener(DownloadStartListener.this)).setNegativeButton("no", new DownloadRefuseListener(DownloadStartListener.this)).setOnCancelListener(new DownloadCancelListener(DownloadStartListener.this)).show();
    }
}
