/*
 * Handler for the prompt's "no" button. It shows the same refusal toast text as cancelling,
 * ignores which button was pressed and starts no download.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.Toast;

final class DownloadNegativeListener implements DialogInterface.OnClickListener {
    final DownloadStartListener owner;

    DownloadNegativeListener(DownloadStartListener paramDownloadStartListener) {
        this.owner = paramDownloadStartListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Toast.makeText(this.owner.activity, "fake message: refuse download...", 1000)
                .show();
    }
}
