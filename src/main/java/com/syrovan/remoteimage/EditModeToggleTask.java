/*
 * Switches the page between browsing (editMode 1) and selecting (editMode 0), the value the click
 * listeners test to toggle selection. Entering select mode hides the tab, calendar and back views
 * and shows the bottom bar and selection count. Leaving it reverses that and clears every
 * selection first.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class EditModeToggleTask implements Runnable {
    final RemoteImageActivity activity;

    EditModeToggleTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.editMode == 1) {
            activity.editMode = 0;
            activity.editText.setText("取消");
            activity.cloudTab.setVisibility(View.GONE);
            activity.calendarButton.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.backView.setVisibility(View.GONE);
            activity.selectedCountText.setVisibility(View.VISIBLE);
        } else {
            activity.editMode = 1;
            activity.editText.setText("编辑");
            activity.cloudTab.setVisibility(View.VISIBLE);
            activity.backView.setVisibility(View.VISIBLE);
            activity.unselectAll();
            activity.calendarButton.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.selectedCountText.setVisibility(View.GONE);
        }
        // Both branches then refresh the count label and the adapters, so items redraw in the new
        // mode.
        activity.updateSelectedCount();
        RemoteImageActivity.refreshAdapters(activity);
    }
}
