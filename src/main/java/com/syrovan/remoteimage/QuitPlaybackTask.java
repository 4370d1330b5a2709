/*
 * Shuts down the playback worker by quitting the worker handler's looper and then interrupting the
 * activity's handler thread.
 */
package com.syrovan.remoteimage;

final class QuitPlaybackTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    QuitPlaybackTask(RemoteDownloadedPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.workerHandler.getLooper().quit();
        this.activity.handlerThread.interrupt();
    }
}
