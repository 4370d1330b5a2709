/*
 * Saves a still frame for RecordClickListener on a worker thread and, when that save succeeds,
 * starts local recording under the same base name. The frame comes from DeviceController.capture.
 * If that returns null, the device's stored snapshot file is decoded instead and saved to the
 * activity's capturePath, but recording is not started on that path.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class CaptureSaveTask implements Runnable {
    final RecordClickListener owner;
    final String path;

    CaptureSaveTask(RecordClickListener recordClickListener, String path) {
        super();
        this.owner = recordClickListener;
        this.path = path;
    }

    @Override
    public final void run() {
        Bitmap bitMap = null;
        byte capture[] = DeviceController.getInstance().capture();
        try {
	        if (capture == null) {
	            Log.e("Home", "Local capture fail.");
	            // decodeFile returns null when the file is missing or unreadable, and then nothing
	            // is saved.
	            bitMap = BitmapFactory.decodeFile(
	            		DeviceController.getInstance().getDataStore().getCurrentDevice().snapshotPath);
	            if (bitMap != null) {
	            	AppUtils.saveBitmap(bitMap, owner.activity.capturePath);
	                AppUtils.scanMediaFile(owner.activity.capturePath);
	            }
	        } else {
	            boolean isSuccess;
	            bitMap = BitmapFactory.decodeByteArray(capture, 0, capture.length);
	            isSuccess = AppUtils.saveBitmap(bitMap, owner.activity.capturePath);
	            
	            // The type 1 path comes from the same name. The recording to it starts only
	            // when the type 2 save succeeded.
	            String videoPath = AppUtils.getMediaFilePath(1,
	                    path, owner.activity);
	            if (isSuccess) {
	                AppUtils.scanMediaFile(owner.activity.capturePath);
	                DeviceController.getInstance().startLocalRecordAsync(videoPath);
	            }
	        }
	        // The bitmap is needed only for the save, so its pixels are released right away. The
	        // catch block does the same if a step throws first.
	        if (bitMap != null && !bitMap.isRecycled()) {
	            bitMap.recycle();
	        }
        } catch (Exception exception) {
            Log.e("Home", "Capture save failed.", exception);
            if (bitMap != null && !bitMap.isRecycled()) {
                bitMap.recycle();
            }
        }
    }
}
