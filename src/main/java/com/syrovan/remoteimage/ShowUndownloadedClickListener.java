/*
 * Forwards a tap to showUndownloadedState on the RemoteDownloadActivity given at construction; all
 * of the work is done in that method.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Click handler that switches the activity to its undownloaded-state view.
 */
final class ShowUndownloadedClickListener implements View.OnClickListener {
    final RemoteDownloadActivity activity;

    ShowUndownloadedClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showUndownloadedState();
    }
}
