/*
 * Handler for the prompt's "yes" button. It only shows a toast saying it will download; no
 * download is started by this code.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.Toast;

final class DownloadPositiveListener implements DialogInterface.OnClickListener {
    final DownloadStartListener owner;

    DownloadPositiveListener(DownloadStartListener paramDownloadStartListener) {
        this.owner = paramDownloadStartListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Toast.makeText(this.owner.activity, "fake message: i\'ll download...", 1000)
                .show();
    }
}
