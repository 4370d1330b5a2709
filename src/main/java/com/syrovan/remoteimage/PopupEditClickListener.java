package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.utility.TaskExecutor;

final class PopupEditClickListener implements View.OnClickListener {
    final PopupMenuClickListener owner;

    PopupEditClickListener(PopupMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Deletes the selected items of the list shown, off the UI thread; the dialog closes at
        // once.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
        if (owner.activity.cloudMode) {
            owner.activity.deleteSelectedCloudImages();
        } else {
            owner.activity.deleteSelectedSdImages();
        }
            }
        });
        owner.activity.deleteDialog.dismiss();
    }
}
