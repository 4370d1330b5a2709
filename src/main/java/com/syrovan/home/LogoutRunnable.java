/*
 * Logs the playback session out through the native layer and sets loginHandle to -1, so a second
 * run does nothing.
 */
package com.syrovan.home;

import com.syrovan.home2.DeviceController;

final class LogoutRunnable implements Runnable {
    final PlayBackActivity activity;

    LogoutRunnable(PlayBackActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (activity.loginHandle != -1) {
            DeviceController.getInstance().getJni().logout(activity.loginHandle);
            activity.loginHandle = -1;
        }
    }
}
