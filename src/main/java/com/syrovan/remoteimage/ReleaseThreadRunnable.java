package com.syrovan.remoteimage;

final class ReleaseThreadRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;

    ReleaseThreadRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }
    
    /**
     * Quits the looper behind mainHandler, then interrupts workerThread.
     */
    @Override
    public final void run() {
        activity.mainHandler.getLooper().quit();
        activity.workerThread.interrupt();
    }
}
