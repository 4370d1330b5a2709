package com.syrovan.home;

import com.syrovan.home2.DeviceController;

final class PlaybackLoginTask implements Runnable {
    final PlayBackActivity activity;

    PlaybackLoginTask(PlayBackActivity playBackActivity) {
        super();
        this.activity = playBackActivity;
    }

    @Override
    public final void run() {
        // loginHandle holds the loginEx result. PlaybackStartTask treats -1 as a failed login.
        activity.loginHandle = DeviceController.getInstance().getJni().loginEx
                                (activity.nodeId, 4, 7);
    }
}
