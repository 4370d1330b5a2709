/*
 * Asks the native layer to stop the download held in the manager's downloadHandle, on the thread
 * that stop() starts. The handle is -1 when no download opened.
 */
package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

final class StopDownloadTask implements Runnable {
    final RemotePlaybackManager manager;

    StopDownloadTask(RemotePlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        DeviceController.getInstance().getJni().stopDownloadRemotePlayback(this.manager.downloadHandle);
    }
}
