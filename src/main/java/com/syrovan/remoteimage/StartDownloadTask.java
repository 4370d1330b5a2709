/*
 * Runs on its own thread to set up one download from the shared queue. It saves a default logo
 * image at one media path and downloads into another, with both paths sharing one device-and-time
 * suffix. A database row with the computed duration is written before login, so that row exists
 * even when the download fails. On success the progress timer takes over, and on either failure
 * the queue is emptied and -2 is reported.
 */
package com.syrovan.remoteimage;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

/**
 * Runs for startDownload: takes the head of the download queue, records it in the database, logs in and
 * starts the download, and reports -2 on failure.
 */
final class StartDownloadTask implements Runnable {
    final RemotePlaybackManager manager;

    StartDownloadTask(RemotePlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        String userAccount = DeviceController.getInstance().getDataStore().session.loginServerInfo.user;
        String devAccount = DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber;
        String devName = DeviceController.getInstance().getDataStore().getCurrentDevice().deviceName;
        // The queue must hold at least one record here, since get(0) throws on an empty list.
        DownloadRecord record = DeviceController.getInstance().getDataStore().downloadQueue.get(0);
        // The start is moved 1 s later, so a parse that gives -1 becomes -1 + 1000 = 999, the
        // value tested before the download is opened.
        this.manager.startTime = AppUtils.parseDateToMillis(record.startTime, "yyyy-MM-ddHH:mm:ss") + 1000;
        this.manager.endTime = AppUtils.parseDateToMillis(record.endTime, "yyyy-MM-ddHH:mm:ss");
        HMDefines.RemotePlaybackParm info = new HMDefines.RemotePlaybackParm();
        info.channel = 0;
        info.playbackMode = 4;
        info.startTime = this.manager.startTime;
        info.stopTime = this.manager.endTime;
        Log.e("playbackMode", new StringBuilder().append(this.manager.startTime).append("-").append(this.manager.endTime).append("-").append(this.manager.endTime - this.manager.startTime).toString());
        HMDefines.RemotePlaybackRes rep = new HMDefines.RemotePlaybackRes();
        String now = String.valueOf(System.currentTimeMillis());
        // One suffix, built from the device serial and the current millis, ties the logo image and
        // the downloaded file together.
        String devFlag = "_" + devAccount + now;
        String picPath = AppUtils.getMediaFilePath(2, devFlag, HomeApplication.appContext);
        AppUtils.saveBitmap(BitmapFactory.decodeResource(HomeApplication.appContext.getResources(), R.drawable.default_logo), picPath);
        String filePath = AppUtils.getMediaFilePath(1, devFlag, HomeApplication.appContext);
        // The manager's handler must be set before startDownload, because it is used here without
        // a null check.
        this.manager.handler.post(new SavedToastTask(this));
        this.manager.playbackDao.open();
        // The row is written with state "0". calcDuration also sets elapsedMs here, before the
        // first progress message goes out.
        this.manager.playbackDao.insertRecord(userAccount, "(\u5361)", "0", devName, filePath, devAccount, record.startTime, record.endTime, this.manager.calcDuration(record.startTime, record.endTime));
        this.manager.playbackDao.close();
        // This first report carries the new expected length in arg1.
        RemotePlaybackManager.sendProgress(this.manager);
        this.manager.login();
        if (this.manager.loginHandle == -1) {
            // On a failed login, the queue is emptied and -2 is set before stop, so the report
            // after stop carries the failure code.
            DeviceController.getInstance().getDataStore().downloadQueue.clear();
            this.manager.currentTime = -2;
            // Nothing downloads without a device session.
            this.manager.stop();
            RemotePlaybackManager.sendProgress(this.manager);
            return;
        }
        // A record time that could not be read (a start of 999) opens no download.
        this.manager.downloadHandle = this.manager.startTime == 999 || this.manager.endTime == -1 ? -1
                : DeviceController.getInstance().getJni().startDownloadRemotePlayback(this.manager.loginHandle, info, rep, filePath);
        // Polling starts only with a valid download handle. Otherwise the same failure path as a
        // failed login runs, with the queue cleared last.
        if (this.manager.downloadHandle != -1) {
            RemotePlaybackManager.startProgressTimer(this.manager);
        } else {
            this.manager.currentTime = -2;
            this.manager.stop();
            RemotePlaybackManager.sendProgress(this.manager);
            DeviceController.getInstance().getDataStore().downloadQueue.clear();
        }
    }
}
