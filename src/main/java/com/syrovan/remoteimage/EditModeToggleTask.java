package com.syrovan.remoteimage;

import android.view.View;

/**
 * Flips mode between 1 and 0; mode 0 is the selection mode that the item click listeners check.
 */
final class EditModeToggleTask implements Runnable {
    final RemoteImageActivity activity;

    EditModeToggleTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Entering mode 0 shows the cancel label and the hint; entering mode 1 restores the edit
        // label, toolbar and title.
        if (activity.mode == 1) {
            activity.mode = 0;
            activity.editButton.setText("取消");
            activity.bottomBar.setVisibility(View.GONE);
            activity.titleView.setVisibility(View.GONE);
            activity.normalBar.setVisibility(View.VISIBLE);
            activity.editGroup.setVisibility(View.GONE);
            activity.hintView.setVisibility(View.VISIBLE);
        } else {
            activity.mode = 1;
            activity.editButton.setText("编辑");
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.editGroup.setVisibility(View.VISIBLE);
            RemoteImageActivity.updateToolbar(activity);
            activity.titleView.setVisibility(View.VISIBLE);
            activity.normalBar.setVisibility(View.GONE);
            activity.hintView.setVisibility(View.GONE);
        }
        // Selection state and adapters update after either switch, so item views match the new
        // mode.
        RemoteImageActivity.updateSelectionState(activity);
        RemoteImageActivity.refreshAdapters(activity);
    }
}
