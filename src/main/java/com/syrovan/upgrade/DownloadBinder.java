/*
 * Binder returned to bound clients; startDownload clears stopRequested and starts a
 * MainDownloadThread only when the static isDownloading flag shows no download already running.
 */
package com.syrovan.upgrade;

import android.os.Binder;
import android.util.Log;

public final class DownloadBinder extends Binder {
    final DownloadService service;
    
    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public final void startDownload() {
        Log.d("DownloadService", "cancel set to false start");
        service.stopRequested = false;
        if (!DownloadService.isDownloading) {
            new MainDownloadThread(this).start();
        } else {
            Log.d("DownloadService", "Main download cancelled because of there already a thread.");
        }
    }

}
