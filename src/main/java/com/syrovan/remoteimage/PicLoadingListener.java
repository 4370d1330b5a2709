/*
 * Image-loader listener used by DisplayPicTask for a freshly downloaded picture; on success it
 * reveals the save button, and under one app name the share button, when the record at imagePos
 * names a jpeg file.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PicLoadingListener extends SimpleImageLoadingListener {
  final DisplayPicTask displayTask;

  PicLoadingListener(DisplayPicTask displayTask) {
      this.displayTask = displayTask;
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // There is no position check: the record is looked up by imagePos as it stands when loading
      // completes. Any exception, such as imagePos outside downloadRecords, is swallowed, so no
      // Exception reaches the image loader.
      try {
          if(DeviceController.getInstance().getDataStore().downloadRecords.get(this.displayTask.callback.task.activity.imagePos).fileName.endsWith("jpeg")) {
              if(DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
            	  this.displayTask.callback.task.activity.shareButton.setVisibility(View.VISIBLE);
              }

              this.displayTask.callback.task.activity.saveButton.setVisibility(View.VISIBLE);
          }

      } catch (Exception e) {
          ;
      }
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      // Each failure type reaches the same end as the default case: nothing is done.
      switch(failReason.getType()) {
      case IO_ERROR:
    	  break;
      case DECODING_ERROR:
    	  break;
      case NETWORK_DENIED:
    	  break;
      case OUT_OF_MEMORY:
    	  break;
      case UNKNOWN:
    	  break;
      default:
          return;
      }

  }

  public final void onLoadingStarted(String imageUri, View view) {
  }
}
