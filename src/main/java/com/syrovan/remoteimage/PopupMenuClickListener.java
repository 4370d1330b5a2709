package com.syrovan.remoteimage;

import android.view.View;

final class PopupMenuClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    PopupMenuClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click clears the menu and sets fresh edit and clear listeners.
        activity.deleteDialog.show();
        activity.deleteDialog.setOkListener(new PopupEditClickListener(this));
        activity.deleteDialog.setCancelListener(new PopupClearClickListener(this));
    }
}
