package com.syrovan.remoteimage;

final class SetTitleTask implements Runnable {
    final RemoteImageActivity activity;

    SetTitleTask(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Copies activity.title into the title view when run.
        activity.calendarButton.setText(activity.currentDate);
    }
}
