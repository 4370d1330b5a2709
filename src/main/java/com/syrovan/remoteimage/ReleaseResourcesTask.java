/*
 * Shuts down the worker thread: its looper is told to quit first, then handlerThread is
 * interrupted.
 */
package com.syrovan.remoteimage;

final class ReleaseResourcesTask implements Runnable {
  final RemoteImgSDShowActivity activity;

  ReleaseResourcesTask(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void run() {
      this.activity.workerHandler.getLooper().quit();
      this.activity.handlerThread.interrupt();
  }
}
