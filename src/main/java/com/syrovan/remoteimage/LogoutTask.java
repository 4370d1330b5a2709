/*
 * Logs the playback manager out of the device on the thread that stop() starts. A handle of -1
 * means no login succeeded, so no logout is sent.
 */
package com.syrovan.remoteimage;

import android.util.Log;

import com.syrovan.home2.DeviceController;

final class LogoutTask implements Runnable {
    final RemotePlaybackManager manager;

    LogoutTask(RemotePlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (this.manager.loginHandle != -1) {
            // The logout result is only written to the log.
            Log.e("----------------HMEngine.getEngine().getJNI().logout(userId)------", new StringBuilder().append("+").append(DeviceController.getInstance().getJni().logout(this.manager.loginHandle)).toString());
        }
    }
}
