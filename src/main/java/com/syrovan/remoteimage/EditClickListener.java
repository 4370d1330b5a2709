/*
 * Defers the edit toggle to the activity observer's handler instead of running it inside the
 * click.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Edit button: switches between viewing (1) and selecting (0) through EditModeToggleTask.
 */
final class EditClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    EditClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Posting queues the toggle behind any messages already waiting on that handler.
        activity.observer.handler.post(new EditModeToggleTask(activity));
    }
}
