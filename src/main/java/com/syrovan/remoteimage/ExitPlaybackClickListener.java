/*
 * Click handler that only dismisses the calendar popup menu and changes no other state.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ExitPlaybackClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    ExitPlaybackClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.calendarPopupMenu.dismiss();
    }
}
