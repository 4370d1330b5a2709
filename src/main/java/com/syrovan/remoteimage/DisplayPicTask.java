/*
 * Runnable posted by SdPicDataCallback once a downloaded picture has been saved; it shows that
 * saved file in the task's PhotoView through the shared image loader.
 */
package com.syrovan.remoteimage;

import com.syrovan.app.HomeApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

final class DisplayPicTask implements Runnable {
  final SdPicDataCallback callback;

  DisplayPicTask(SdPicDataCallback callback) {
      this.callback = callback;
  }

  public final void run() {
	  ImageLoader imageLoader = HomeApplication.imageLoader;
     StringBuilder uri = (new StringBuilder()).append("file://").append(this.callback.task.fileName);
     PhotoView photoView = this.callback.task.photoView;
     DisplayImageOptions imageOptions = this.callback.task.activity.imageOptions;
     // The listener gets this task so it can reach the activity through callback.task.
     PicLoadingListener imageLoadingListener = new PicLoadingListener(this);
     imageLoader.displayImage(uri.toString(), photoView, imageOptions, imageLoadingListener);
  }
}
