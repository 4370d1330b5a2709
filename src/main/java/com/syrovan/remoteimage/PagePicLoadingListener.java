/*
 * Image-loader listener for one pager page that remembers the page's position; a finished load may
 * reveal the save and share buttons, while failures and load starts change nothing.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PagePicLoadingListener extends SimpleImageLoadingListener {
  final int position;
  final PicPagerAdapter adapter;

  PagePicLoadingListener(PicPagerAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // Show the picture actions only for the current page
      if(this.adapter.activity.imagePos == this.position && DeviceController.getInstance().getDataStore().downloadRecords.get(this.adapter.activity.imagePos).fileName.endsWith("jpeg")) {
          if(DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
        	   this.adapter.activity.shareButton.setVisibility(View.VISIBLE);
          }

          this.adapter.activity.saveButton.setVisibility(View.VISIBLE);
      }
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      // Every listed failure type breaks out and the default returns, so each outcome is the same:
      // nothing happens.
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
