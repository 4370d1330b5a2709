/*
 * Fetches the remote apk size off the handler's thread into apkSize, which the progress math and
 * the upgrade button depend on.
 */
package com.syrovan.upgrade;

import android.util.Log;

final class FileSizeTask implements Runnable {
    private final DownloadService service;
    
    FileSizeTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.apkSize = service.upgradeUtils.fetchFileSize();
        Log.d("Home", "apk file size：" + service.apkSize);
    }

}
