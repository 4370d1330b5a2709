package com.syrovan.remoteimage;

import android.view.View;

final class PopupEditClickListener implements View.OnClickListener {
    final PopupMenuClickListener owner;

    PopupEditClickListener(PopupMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // allSelected true leads to selectAll and false to clearSelection; the menu closes either
        // way.
        if (owner.activity.allSelected) {
            RemoteImageActivity.selectAll(owner.activity);
        } else {
            RemoteImageActivity.clearSelection(owner.activity);
        }
        RemoteImageActivity.dismissMenu(owner.activity);
    }
}
