/*
 * Runnable whose run does nothing; it only keeps a reference to the activity.
 */
package com.syrovan.remoteimage;

final class EmptyTask implements Runnable {
  final RemoteImgSDShowActivity activity;

  EmptyTask(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void run() {
  }
}
