/*
 * Handles the dialog's upgrade button: it closes the dialog and refuses to continue while the apk
 * size is unknown. If a complete apk is already stored, it opens the installer directly; otherwise
 * it starts a download through the binder when external storage is available with at least 1 MiB
 * free.
 */
package com.syrovan.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;

import java.io.File;

class UpgradeClickListener implements View.OnClickListener {
    private final DownloadService service;
    private final String url;
    
    UpgradeClickListener(DownloadService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public final void onClick(final View v) {
        DownloadService.dialog.cancel();
        DownloadService.cancelled = false;
        // apkSize is 0 until FileSizeTask succeeds, or when the server gave no size, so an error
        // toast is shown and the service stops.
        if (service.apkSize == 0) {
            Toast.makeText(service, R.string.server_response_error, Toast.LENGTH_SHORT).show();
            service.stopSelf();
            return;
        }
        
        // Complete means the stored file has exactly apkSize bytes; a file of any other length is
        // deleted inside isApkComplete.
        if (UpgradeUtils.isApkComplete(service.apkSize, url)) {
            // The file name is the URL's last path segment, e.g. ".../files/app-2.apk" gives
            // "app-2.apk".
            String[] tmp = url.split("/");
            String path = Environment.getExternalStorageDirectory() 
                    + "/" + UpgradeUtils.apkDir + tmp[tmp.length - 1];
            Intent intent = new Intent("android.intent.action.VIEW");   
            //如果不是在Application里面，必须设置这一条。   
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            service.startActivity(intent);  
            service.stopSelf();
        } else {
            boolean canDownload = SdCardUtils.isAvailable();
            if (canDownload) {
                long availableSpare = -1L;
                if (SdCardUtils.isAvailable()) {
                    File sdcardDir = Environment.getExternalStorageDirectory();
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long availCount = sf.getAvailableBlocks();
                    // Free bytes are available blocks times block size; 1000 blocks of 4096 bytes
                    // give 4096000, above the 1048576-byte minimum.
                    availableSpare = availCount * blockSize;
                } else
                    availableSpare = -1L;
                if (availableSpare < 1048576L)
                    canDownload = false;
                else
                    canDownload = true;
            } else {
                canDownload = false;
            }

            if (canDownload) {
                // A running download only shows a toast instead of starting a second thread.
                if (DownloadService.isDownloading()) {
                    Toast.makeText(service, R.string.loading, Toast.LENGTH_SHORT).show();
                } else {
                    service.binder.startDownload();
                }
            }
        }
    }

}
