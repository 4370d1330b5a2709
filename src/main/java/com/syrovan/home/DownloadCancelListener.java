/*
 * Cancel listener for the download prompt. It only shows a short refusal toast on the web activity
 * and starts no download.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.Toast;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadStartListener owner;

    DownloadCancelListener(DownloadStartListener paramDownloadStartListener) {
        this.owner = paramDownloadStartListener;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        Toast.makeText(this.owner.activity, "fake message: refuse download...", 1000)
                .show();
    }
}
