package com.syrovan.remoteimage;

import android.view.View;

final class ShowListViewTask implements Runnable {
    final RemoteImageActivity activity;

    ShowListViewTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches to the list panel with its spinner on, and hides the grid's spinner.
     */
    @Override
    public final void run() {
        activity.listContainer.setVisibility(View.VISIBLE);
        activity.listLoadingView.setVisibility(View.VISIBLE);
        activity.gridLoadingView.setVisibility(View.GONE);
    }
}
