/*
 * Runs the first download attempt, started by DownloadBinder.startDownload. It posts an ongoing
 * progress notification with a custom layout under id 0. Unless the finished apk already exists
 * under the expected name, it then starts or resumes the .tmp download with an HTTP Range request.
 * Percentages and the finished message go to the service's mainHandler. On failure it clears
 * isDownloading and stopRequested and reports to failureHandler, whose forwarded message starts
 * the DownloadLoopTask retry loop. It writes the same service fields that DownloadLoopTask uses.
 */
package com.syrovan.upgrade;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.syrovan.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class MainDownloadThread extends Thread {
    private final DownloadBinder binder;
    
    MainDownloadThread(DownloadBinder binder) {
        this.binder = binder;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void run() {
        final String strSDCardPathName = Environment.getExternalStorageDirectory().getPath();
        Log.d("DownloadService", "main download thread" + Thread.currentThread().getId());
        DownloadService service = binder.service;
        String tickerText = service.getResources().getString(R.string.download_start);
        long when = System.currentTimeMillis();
        service.notification = new Notification.Builder(service.context).setSmallIcon(R.drawable.ic_launcher).setTicker(tickerText).setWhen(when).build();
        // Ongoing keeps the notification from being swiped away; DownloadHandler removes it by id
        // 0 when the download finishes.
        service.notification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews contentView = new RemoteViews(service.context.getPackageName(),
                R.layout.download_notification);
        contentView.setTextViewText(R.id.down_tv,
                service.getResources().getString(R.string.app_name));
        // DownloadHandler updates this view's down_percent text and pb bar for every progress
        // message.
        service.notification.contentView = contentView;

        Intent notificationIntent = new Intent();

        PendingIntent contentIntent = PendingIntent.getActivity(service.context,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        service.notification.contentIntent = contentIntent;
        
        service.notificationManager.notify(0, service.notification);

        if (service.apkFile == null || !service.apkFile.exists() || !service.apkFile.getName().equals(service.upgradeUtils.getApkFileName())) {

            // Set before any network work so the binder and the upgrade button see a download in
            // progress and start no second one.
            DownloadService.isDownloading = true;
            Log.d("DownloadService", "startDownload entry");
            long fileLength = 0;
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream downloadFileOutputStream = null;
            File downloadFile = new File(strSDCardPathName, UpgradeUtils.apkDir + service.upgradeUtils.getApkFileName() + ".tmp");
            String strUrl = null;
            URL url = null;
            Log.d("DownloadService", "downloadThead is working.");
            try {
                if (!downloadFile.exists())
                    downloadFile.createNewFile();

                // Append mode keeps the bytes of an earlier partial attempt.
                downloadFileOutputStream = new FileOutputStream(downloadFile,
                        true);

                // The partial length is the resume offset: a 300000-byte .tmp asks for
                // "bytes=300000-", the rest of the file.
                fileLength = downloadFile.length();

                Log.d("DownloadService", "apk file length = " + fileLength);

                strUrl = UpgradeUtils.getDownloadUrl();
                url = new URL(strUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Connecting may take up to 10 s and each read up to 5 s; a timeout is an
                // IOException and lands in the first catch.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(5000);
                connection.setRequestProperty("RANGE", "bytes=" + fileLength
                        + "-");

                is = connection.getInputStream();
                // A server that ignores the range sends the whole file, which replaces the partial one.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    downloadFileOutputStream.getChannel().truncate(0);
                    fileLength = 0;
                }

                byte[] bytes = new byte[10 * 1024];
                int len = 0;

                while ((len = is.read(bytes)) > 0) {
                    downloadFileOutputStream.write(bytes, 0, len);
                    fileLength += len;

                    // apkSize 4000000 with 1000000 bytes written gives 25; 100L keeps the product
                    // in long so large files do not overflow int.
                    int rate = (int) (100L * fileLength / service.apkSize);
                    // Sends only jumps of at least two points past lastPercent and never 100,
                    // which the finished message stands for; lastPercent is shared with
                    // DownloadLoopTask, so a retry continues from the last shown value.
                    if ((rate <= service.lastPercent + 1) || (rate == 100))
                        continue;
                    Message msg = new Message();
                    msg.what = DownloadService.messageProgress;
                    msg.arg1 = rate;
                    service.mainHandler.sendMessage(msg);
                    service.lastPercent = rate;
                    Log.d("DownloadService", "\n _percent = " + rate
                            + "    __percent_old = " + service.lastPercent);
                }
                service.apkFile = new File(
                        Environment.getExternalStorageDirectory(),
                        UpgradeUtils.apkDir + service.upgradeUtils.getApkFileName());

                // The finished file drops the .tmp suffix, giving the name that the existence
                // check above and UpgradeUtils.isApkComplete look for.
                downloadFile.renameTo(service.apkFile);
                Message msg = new Message();
                msg.what = DownloadService.messageFinished;
                // apkFile is assigned before this message so DownloadHandler opens the right file.
                service.mainHandler.sendMessage(msg);
                DownloadService.isDownloading = false;
                // True marks success; DownloadHandler sets it again when handling the finished
                // message.
                service.stopRequested = true;
                downloadFileOutputStream.close();
                is.close();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing isDownloading lets DownloadHandler start the retry loop, which it does
                // only while no download is marked running, and clearing stopRequested keeps that
                // loop going.
                service.stopRequested = false;
                DownloadService.isDownloading = false;
                // Code 1 marks an I/O failure and 0 any other exception; FailureHandler shows the
                // same toast for both.
                service.failureHandler.sendEmptyMessage(1);
            } catch (Exception ex) {
                Log.d("DownloadService",
                        "Download apk exception, send msg SERVER_FAIL");
                ex.printStackTrace();
                service.stopRequested = false;
                DownloadService.isDownloading = false;
                service.failureHandler.sendEmptyMessage(0);
            } finally {
                // The connection is disconnected on every path, including after success.
                if (connection != null)
                    connection.disconnect();
            }
        }
        Log.d("DownloadService", "Download finished.");
    }

}
