package com.syrovan.remoteimage;

final class SetTitleTask implements Runnable {
    final RemoteImageActivity activity;

    SetTitleTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Copies activity.currentDate onto the calendar button when run.
        activity.calendarButton.setText(activity.currentDate);
    }
}
