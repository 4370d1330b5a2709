/*
 * The selection is taken on the UI thread from the data store's lists, and the loading dialog is
 * shown before the work is handed to TaskExecutor. On the worker, each item is turned into a
 * bitmap, written as a PNG under a time-based name and passed to the media scanner. The dialog is
 * then dismissed and a result toast shown through the activity observer's handler. fetchSdPicture
 * blocks its caller while the device streams chunks, so it must not run on the UI thread.
 */
package com.syrovan.remoteimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Save button of the edit mode: saves the selected pictures of the list shown into the phone's
 * pictures (type 2). Cloud pictures are fetched by their URL through the image loader, SD-card
 * pictures from the device in chunks. Recordings and videos are not pictures and are left out.
 */
final class SaveClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    SaveClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // isDoubleClick keeps one app-wide time, so a tap within a second of any other guarded
        // call is dropped.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        // Copied into a new list so the worker loops over a fixed set even if checks change later.
        final List<Object> selected = new ArrayList<Object>();
        if (activity.cloudMode) {
            for (RecordItem item : DeviceController.getInstance().getDataStore().recordItems) {
                if (item.isChecked() && item.getType().equals("img")) {
                    selected.add(item);
                }
            }
        } else {
            for (DownloadRecord record : DeviceController.getInstance().getDataStore().downloadRecords) {
                // Recordings get the hmv extension (see AppUtils.getMediaFilePath), which is how
                // videos are excluded here.
                if (record.selected && !record.fileName.endsWith("hmv")) {
                    selected.add(record);
                }
            }
        }
        // Shown before the worker starts; only the posted runnable below dismisses it.
        activity.loadingDialog.show();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int saved = 0;
                for (Object item : selected) {
                    Bitmap bitmap = item instanceof RecordItem
                            ? HomeApplication.imageLoader.loadImageSync(((RecordItem) item).getUrl())
                            : fetchSdPicture((DownloadRecord) item);
                    // Colons in the time become dashes, and the current millis is appended so
                    // repeated saves of one item get distinct names, e.g. "12:30:05" becomes
                    // "12-30-05" followed by the millis digits.
                    String name = (item instanceof RecordItem ? ((RecordItem) item).getTime() : ((DownloadRecord) item).startTime)
                            .replaceAll(":", "-") + System.currentTimeMillis();
                    String path = AppUtils.getMediaFilePath(2, name, activity);
                    // A null bitmap from a failed load or decode makes saveBitmap return false, so
                    // that item is skipped and not counted.
                    if (AppUtils.saveBitmap(bitmap, path)) {
                        AppUtils.scanMediaFile(path);
                        saved++;
                    }
                }
                // Every item must be saved: 3 of 3 succeeds, 2 of 3 fails, and an empty selection
                // (0 of 0) also reports failure.
                final boolean success = saved > 0 && saved == selected.size();
                // The dialog and the toast touch views, so they are posted back to the handler's
                // thread.
                activity.observer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        Toast.makeText(activity, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** The whole picture of an SD-card file, assembled from the device's chunks; null on failure. */
    static Bitmap fetchSdPicture(DownloadRecord record) {
        // A false from loginDevice ends the fetch with null before any download starts.
        if (!RemoteImageActivity.loginDevice()) {
            return null;
        }
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Lets this thread block until the callback thread has delivered picSize bytes.
        final CountDownLatch done = new CountDownLatch(1);
        HMDefines.RemotePlaybackParm parm = new HMDefines.RemotePlaybackParm();
        parm.fileName = record.fileName;
        int id = DeviceController.getInstance().getJni().startDownloadSDPic(
                DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, parm,
                new HMCallback.DownloadSDPicCallback() {
                    @Override
                    public void onPicData(HMDefines.SDPicData chunk) {
                        // Chunks are appended in arrival order; e.g. picSize 20000 sent as 8000,
                        // 8000 and 4000 reaches 8000, 16000, then 20000, and only the third chunk
                        // releases the latch.
                        data.write(chunk.perPicData, 0, chunk.perPicSize);
                        if (data.size() >= chunk.picSize) {
                            done.countDown();
                        }
                    }
                });
        // -1 means the download did not start, so there is nothing to wait for or stop.
        if (id == -1) {
            return null;
        }
        try {
            // Waits at most 10 seconds; after a timeout the method goes on with whatever bytes
            // have arrived.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up this worker thread can still see it.
            Thread.currentThread().interrupt();
        }
        // Stopped whether the picture completed or not.
        DeviceController.getInstance().getJni().stopDownloadSDPic(id);
        byte[] bytes = data.toByteArray();
        // decodeByteArray returns null when the bytes cannot be decoded, for example when nothing
        // arrived.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
