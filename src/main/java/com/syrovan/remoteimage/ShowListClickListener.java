/*
 * Click handler that reloads the activity's record list with the same "1" argument that
 * DeleteItemClickListener uses after a deletion.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowListClickListener implements View.OnClickListener {
    final RemoteDownloadActivity activity;

    ShowListClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showRecords("1");
    }
}
