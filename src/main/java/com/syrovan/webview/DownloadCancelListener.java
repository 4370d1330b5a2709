/*
 * Runs when the download dialog is cancelled, for example by the back key, and shows a toast
 * through the owning listener's activity.
 */
package com.syrovan.webview;

import android.content.DialogInterface;
import android.widget.Toast;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadStartListener owner;

    DownloadCancelListener(DownloadStartListener downloadstartlistener) {
        owner = downloadstartlistener;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        Toast.makeText(owner.activity, "fake message: refuse download...", 1000).show();
    }
}
