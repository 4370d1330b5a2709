/*
 * Runs when the positive button of the download dialog is pressed, and shows a toast through the
 * owning listener's activity.
 */
package com.syrovan.webview;

import android.content.DialogInterface;
import android.widget.Toast;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadStartListener owner;

    DownloadConfirmListener(DownloadStartListener downloadstartlistener) {
        owner = downloadstartlistener;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Toast.makeText(owner.activity, "fake message: i'll download...", 1000).show();
    }
}
