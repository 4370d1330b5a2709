/*
 * Shows a short toast in the application context saying where the downloaded file is saved;
 * StartDownloadTask posts it to the manager's handler.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

import com.syrovan.app.HomeApplication;

final class SavedToastTask implements Runnable {
    final StartDownloadTask task;

    SavedToastTask(StartDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(HomeApplication.appContext, "下载文件保存在本地图像中", Toast.LENGTH_SHORT).show();
    }
}
