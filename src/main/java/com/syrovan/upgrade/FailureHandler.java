/*
 * Shows the same download-failed toast for code 1 (I/O failure) and code 0 (any other exception)
 * from MainDownloadThread, then for every code forwards messageFailed to mainHandler, which may
 * start a DownloadLoopTask retry.
 */
package com.syrovan.upgrade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;

class FailureHandler extends Handler{
    private final DownloadService service;
    
    FailureHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(service.context, R.string.download_fail, Toast.LENGTH_SHORT).show();
            break;

        case 1:
            Toast.makeText(service.context, R.string.download_fail, Toast.LENGTH_SHORT).show();
            break;

        default:
            break;
        }
        service.mainHandler.sendEmptyMessage(DownloadService.messageFailed);
    }

}
