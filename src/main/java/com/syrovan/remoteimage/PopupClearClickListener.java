package com.syrovan.remoteimage;

import android.view.View;

final class PopupClearClickListener implements View.OnClickListener {
    final PopupMenuClickListener owner;

    PopupClearClickListener(PopupMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only dismisses the action menu; no selection state changes.
        owner.activity.deleteDialog.dismiss();
    }
}
