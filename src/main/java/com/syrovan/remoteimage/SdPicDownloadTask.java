/*
 * Runnable that, once the device is logged in, asks it for the picture of the record at imagePos
 * and wires in an SdPicDataCallback to receive the data; a failed login shows a toast instead.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

import uk.co.senab.photoview.PhotoView;

final class SdPicDownloadTask implements Runnable {
  final PhotoView photoView;
  final String fileName;
  final RemoteImgSDShowActivity activity;

  SdPicDownloadTask(RemoteImgSDShowActivity activity, PhotoView photoView, String fileName) {
      this.activity = activity;
      this.photoView = photoView;
      this.fileName = fileName;
  }

  public final void run() {

      // The labelled block lets a successful login break past both the toast and the return;
      // either path then ends run.
      downloadStarted: {
    	  HMDefines.RemotePlaybackParm parm;
          synchronized(this) { 
              if(RemoteImgSDShowActivity.ensureDeviceLogin()) {
                  parm = new HMDefines.RemotePlaybackParm();
                  parm.fileName = DeviceController.getInstance().getDataStore().downloadRecords.get(this.activity.imagePos).fileName;
                  // Only one picture download at a time
                  if(this.activity.downloadId == 0) {
                      // A nonzero downloadId makes a later run skip the request.
                      this.activity.downloadId = DeviceController.getInstance().getJni().startDownloadSDPic(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, parm, new SdPicDataCallback(this));
                  }
                  break downloadStarted;
              }
              Toast.makeText(this.activity, "登陆设备失败", Toast.LENGTH_SHORT).show();
          }

          return;
      }

  }
}
