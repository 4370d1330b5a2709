package com.syrovan.remoteimage;

import android.view.View;

final class PopupEditClickListener implements View.OnClickListener {
    final PopupMenuClickListener owner;

    PopupEditClickListener(PopupMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Deletes the selected items of the list shown; the grid is told of the change by the
        // task the delete posts. The dialog closes either way.
        if (owner.activity.cloudMode) {
            owner.activity.deleteSelectedCloudImages();
        } else {
            owner.activity.deleteSelectedSdImages();
        }
        owner.activity.deleteDialog.dismiss();
    }
}
