/*
 * Turns messages posted by the worker threads into work on the handler's own thread. Progress
 * messages redraw the notification's bar, and a finished message swaps it for a completion
 * notification and opens the downloaded file. A failed message starts a DownloadLoopTask retry, a
 * check message compares the server version with the installed one and may show the upgrade
 * dialog, and a start message fetches the remote size. The static cancelled flag, set by the
 * dialog's later button, hides the notifications but does not stop the final view intent.
 */
package com.syrovan.upgrade;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.utility.TaskExecutor;

class DownloadHandler extends Handler{
    private final DownloadService service;
    
    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void handleMessage(Message msg) {
        String url;
        switch (msg.what) {
        case DownloadService.messageProgress:
            // The content view was set by MainDownloadThread, which posts this notification under
            // id 0 before sending any progress.
            RemoteViews rv = service.notification.contentView;
            
            // arg1 is a whole percentage, e.g. 42 shows "42%" and fills 42 of the bar's 100 steps.
            rv.setTextViewText(R.id.down_percent, msg.arg1 + "%");
            rv.setProgressBar(R.id.pb, 100, msg.arg1, false);
            if (!DownloadService.cancelled)
                service.notificationManager.notify(0, service.notification);
            
            break;
        case DownloadService.messageFinished:
            // Id 0 is the ongoing progress notification; it is removed whether or not the user
            // cancelled.
            service.notificationManager.cancel(0);
            if (!DownloadService.cancelled) {
                String tickerText = service.getResources().getString(R.string.download_end);
                long when = System.currentTimeMillis();
                service.notification = new Notification.Builder(service.context).setSmallIcon(R.drawable.ic_launcher)
                        .setTicker(tickerText).setWhen(when).build();
                
                // Assigning replaces all flags, so only auto-cancel is set and tapping the
                // completion notification clears it.
                service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                
                if (service.apkFile != null) {
                    Intent intenttmp = new Intent();
                    intenttmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intenttmp.setAction(android.content.Intent.ACTION_VIEW);
                    String s = DownloadService.getMimeType(service.apkFile);
                    intenttmp.setDataAndType(Uri.fromFile(service.apkFile), s);
                    // Targets the file with the MIME type from its extension,
                    // "application/vnd.android.package-archive" for an .apk.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            service.context, 0, intenttmp, PendingIntent.FLAG_IMMUTABLE);
                    service.notification = Notification.Builder
                            .recoverBuilder(
                                    service.context, service.notification).setContentTitle(
                                    service.getResources().getString(
                                            R.string.apk_download_finished)).setContentText(
                                    service.getResources().getString(
                                            R.string.download_end)).setContentIntent(
                                    pendingIntent).build();
                }
                Log.d("DownloadService", "cancel set to true in notification.");
                // stopRequested is set before stopSelf so a running DownloadLoopTask leaves its
                // loop after the current pass.
                service.stopRequested = true;
                service.stopSelf();
                // Id 1 keeps the completion notification apart from the progress one under id 0.
                service.notificationManager.notify(1, service.notification);
            }
            // Runs even when cancelled is set; apkFile was assigned by the downloader just before
            // it sent the finished message.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            String s = DownloadService.getMimeType(service.apkFile);
            intent.setDataAndType(Uri.fromFile(service.apkFile), s);
            service.startActivity(intent);
            break;
        case DownloadService.messageFailed:
            // A retry loop starts only while no download is marked running, so repeated failures
            // do not stack loops.
            if (!DownloadService.isDownloading) {
                Log.d("DownloadService", "add continue thread. " + Thread.currentThread().getId());
                TaskExecutor.getInstance().execute(new DownloadLoopTask(service));
            }
            break;
        case DownloadService.messageCheck: 
            Bundle data = msg.getData();
            String result = data.getString("newresult");
            url = data.getString("url");
            boolean isMain = data.getBoolean("isMain");
            Log.d("DownloadService", "Is from main: " + isMain);
            String localVersion = service.getVersionName();
            // Equal version strings mean nothing to do; a null server version falls to the else
            // branch and shows the dialog.
            if ((result != null) && (result.equals(localVersion))) {
                Log.d("DownloadService", "Find the same version,do nothing!");
                if (!isMain)
                    Toast.makeText(service, R.string.app_is_new, Toast.LENGTH_SHORT).show();
            } else {
                Log.d("DownloadService", "Find the latest version,please upgrade……");
                service.showUpgradeDialog(url);
            }
            break;

        case DownloadService.messageStart: 
            // The size lookup needs the network, so it runs on the executor; apkSize stays 0 until
            // it returns.
            TaskExecutor.getInstance().execute(new FileSizeTask(service));
            break;

        default:
            break;
        }
    }

}
