/*
 * Polls the native download time once a second for the playback manager and forwards it as
 * progress.
 */
package com.syrovan.remoteimage;

import android.util.Log;

import com.syrovan.home2.DeviceController;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final RemotePlaybackManager manager;

    ProgressTimerTask(RemotePlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.currentTime = DeviceController.getInstance().getJni().getRemoteCurrentDownloadTime();
        // A time of -1 marks a finished download. Polling stops, the queue head's record is marked
        // downloaded ("1") by its start time, and then the queue is emptied.
        if (this.manager.currentTime == -1) {
            this.manager.stop();
            this.manager.playbackDao.open();
            DownloadRecord record = DeviceController.getInstance().getDataStore().downloadQueue.get(0);
            this.manager.playbackDao.updateDownloaded("1", record.startTime);
            DeviceController.getInstance().getDataStore().downloadQueue.clear();
        } else if (this.manager.currentTime == -2) {
            Log.e("------------------", "-2");
            this.manager.stop();
        }
        // Progress is sent in every case, so the handler also receives the -1 or -2 code.
        RemotePlaybackManager.sendProgress(this.manager);
        Log.e("---------------------", RemotePlaybackManager.formatTime((int) this.manager.currentTime));
    }
}
