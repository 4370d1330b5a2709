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
        activity.actionMenu.clear();
        activity.actionMenu.setEditListener(new PopupEditClickListener(this));
        activity.actionMenu.setClearListener(new PopupClearClickListener(this));
    }
}
