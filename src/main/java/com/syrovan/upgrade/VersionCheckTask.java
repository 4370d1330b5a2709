/*
 * Executor task that re-reads the server upgrade info, then posts a messageCheck to mainHandler.
 * The message carries the server version, the download URL and the isMain flag in a Bundle under
 * the keys DownloadHandler reads, so the version comparison and the dialog run on the handler's
 * thread.
 */
package com.syrovan.upgrade;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

final class VersionCheckTask implements Runnable {
    private final DownloadService service;
    private boolean fromMain;
    
    public VersionCheckTask(DownloadService service, boolean fromMain) {
        this.service = service;
        this.fromMain = fromMain;
    }

    @Override
    public final void run() {
        String result = service.upgradeUtils.loadServerInfo();
        Log.i("DownloadService", "The lastest Version From Server is:" + result);
        String url = UpgradeUtils.getDownloadUrl();
        Message msg = service.mainHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("newresult", result);
        data.putString("url", url);
        data.putBoolean("isMain", fromMain);
        Log.d("DownloadService", "checkThread: Is from main: " + fromMain);
        msg.setData(data);
        msg.what = DownloadService.messageCheck;
        service.mainHandler.sendMessage(msg);
    }

}
