/*
 * Opens RemoteDownloadActivity on click and passes download_state as the String "0", not an int,
 * so the receiving side must read it as a String.
 */
package com.syrovan.remoteimage;

import android.content.Intent;
import android.view.View;

final class OpenDownloadClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    OpenDownloadClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent().setClass(activity, RemoteDownloadActivity.class).putExtra("download_state", "0"));
    }
}
