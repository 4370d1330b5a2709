/*
 * Runs when the negative button of the download dialog is pressed, and shows a toast through the
 * owning listener's activity.
 */
package com.syrovan.webview;

import android.content.DialogInterface;
import android.widget.Toast;

final class DownloadRefuseListener implements DialogInterface.OnClickListener {
    final DownloadStartListener owner;

    DownloadRefuseListener(DownloadStartListener downloadstartlistener) {
        owner = downloadstartlistener;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Toast.makeText(owner.activity, "fake message: refuse download...", 1000).show();
    }
}
