/*
 * Shuts down the activity's worker thread. It relies on workerHandler already being set, which
 * LooperThread does once its looper is prepared.
 */
package com.syrovan.remoteimage;

final class ReleaseThreadRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;

    ReleaseThreadRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }
    
    /**
     * Quits the looper behind workerHandler, then interrupts workerThread.
     */
    @Override
    public final void run() {
        activity.workerHandler.getLooper().quit();
        activity.workerThread.interrupt();
    }
}
