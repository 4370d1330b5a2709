package com.syrovan.remoteimage;

import com.syrovan.home2.DeviceController;

final class StopPlaybackTask2 implements Runnable {
	final RemoteImgSDShowActivity activity;

  StopPlaybackTask2(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  public final void run() {
      // Retry once if the first stop fails
      if(DeviceController.getInstance().getJni().stopRemotePlayback(this.activity.playHandle) != 0) {
          DeviceController.getInstance().getJni().stopRemotePlayback(this.activity.playHandle);
      }

      // playHandle becomes -1 even if both stop attempts fail, so the handle is never reused.
      this.activity.playHandle = -1;
  }
}
