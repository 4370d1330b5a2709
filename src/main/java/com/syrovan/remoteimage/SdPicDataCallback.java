/*
 * Receives a remote picture in chunks and assembles them in imageBuffer and imageBufferOffset,
 * both held by the activity so they persist between calls. When the last chunk lands it stops the
 * download, decodes the picture, saves it under the task's fileName and posts DisplayPicTask.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.utility.AppUtils;

final class SdPicDataCallback implements HMCallback.DownloadSDPicCallback {
  final SdPicDownloadTask task;

  SdPicDataCallback(SdPicDownloadTask task) {
      this.task = task;
  }

  // Collects the picture chunks; once complete, saves the picture and shows it
  public final void onPicData(HMDefines.SDPicData data) {
      Bitmap bitmap;
      try {
          // Empty or missing chunks are dropped without touching the buffer.
          if(data.picSize <= 0 || data.perPicData == null) {
              return;
          }

          // The buffer is sized from the picSize of the first chunk that arrives.
          if(this.task.activity.imageBuffer == null) {
              this.task.activity.imageBuffer = new byte[data.picSize];
          }

          if(this.task.activity.imageBufferOffset < 0 || this.task.activity.imageBufferOffset >= data.picSize) {
              return;
          }

          // A chunk is dropped if its picSize differs from the buffer or it would run past the
          // end: with picSize 3000 and offset 2048, a 952-byte chunk fits but a 1000-byte one does
          // not.
          if(this.task.activity.imageBuffer.length != data.picSize
                  || data.perPicData.length > this.task.activity.imageBuffer.length - this.task.activity.imageBufferOffset) {
              return;
          }

          System.arraycopy(data.perPicData, 0, this.task.activity.imageBuffer, this.task.activity.imageBufferOffset, data.perPicData.length);
          // Chunks of 1024, 1024 and 952 for picSize 3000 move the offset to 1024, 2048 and then
          // exactly 3000, which starts decoding.
          this.task.activity.imageBufferOffset += data.perPicSize;
          if(this.task.activity.imageBufferOffset == data.picSize) {
              this.task.activity.stopDownload();
              bitmap = BitmapFactory.decodeByteArray(this.task.activity.imageBuffer, 0, data.picSize);
              // If decoding returns null, the picture is neither saved nor shown.
              if(bitmap == null) {
                  return;
              }

              this.task.photoView.setTag(this.task.fileName);
              AppUtils.saveBitmap(bitmap, this.task.fileName);
              bitmap.recycle();
              this.task.activity.handler.post(new DisplayPicTask(this));
          }
      } catch (Exception e) {
      }
  }
}
