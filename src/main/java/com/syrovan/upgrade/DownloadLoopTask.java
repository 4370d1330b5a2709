/*
 * Retries the apk download in the background after a failure. Every ten seconds it checks
 * connectivity. If the finished apk is absent or carries another name, it resumes the partial .tmp
 * file with an HTTP Range request and reports progress and completion through the service's
 * mainHandler. It shares apkFile, apkSize, lastPercent and stopRequested with MainDownloadThread
 * and DownloadHandler. The loop exits only when a pass ends with stopRequested true, set here on
 * success or by DownloadHandler or the service.
 */
package com.syrovan.upgrade;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.syrovan.utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadLoopTask implements Runnable {
    private final DownloadService service;
    
    DownloadLoopTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        final String LOG_TAG = "DownloadService";
        final String strSDCardPathName = Environment
                .getExternalStorageDirectory().getPath();
        
        while (true) {
            try {
                // The wait comes first, so each attempt starts at least ten seconds after the
                // previous one; an interrupt is only printed and the loop goes on.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Offline passes skip everything, including the exit check below, so the loop keeps
            // waiting until the network returns.
            if (!AppUtils.isNetworkAvailable(service))
                continue;

            Log.d(LOG_TAG, "This is download thread" + Thread.currentThread().getId());

            // When the apk is already in place no request is made and only the exit check runs.
            if (service.apkFile == null || !service.apkFile.exists() || !service.apkFile.getName().equals(service.upgradeUtils.getApkFileName())) {
                DownloadService.isDownloading = true;
                Log.d(LOG_TAG, "startDownload entry");
                long fileLength = 0;
                HttpURLConnection connection = null;
                InputStream is = null;
                FileOutputStream downloadFileOutputStream = null;
                // Bytes go to a .tmp file that is renamed only after the whole body is read, so an
                // interrupted download leaves a resumable partial file.
                File downloadFile = new File(strSDCardPathName, 
                        UpgradeUtils.apkDir + service.upgradeUtils.getApkFileName()+ ".tmp");
                String strUrl = null;
                URL url = null;
                Log.d(LOG_TAG, "downloadThead is working.");
                try {
                    if (!downloadFile.exists())
                        downloadFile.createNewFile();

                    downloadFileOutputStream = new FileOutputStream(downloadFile, true);

                    // The partial file's length is the resume offset; e.g. 300000 bytes already
                    // stored sends "bytes=300000-".
                    fileLength = downloadFile.length();

                    Log.d(LOG_TAG, "apk file length = " + fileLength);

                    strUrl = UpgradeUtils.getDownloadUrl();
                    url = new URL(strUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(5000);
                    connection.setRequestProperty("RANGE", "bytes=" + fileLength
                            + "-");

                    is = connection.getInputStream();
                    // A server that ignores the range sends the whole file, which replaces the partial one.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        // Truncating through the stream's channel and zeroing fileLength keeps the
                        // progress count matched to the rewritten file.
                        downloadFileOutputStream.getChannel().truncate(0);
                        fileLength = 0;
                    }

                    byte[] bytes = new byte[10 * 1024];
                    int len = 0;

                    while ((len = is.read(bytes)) > 0) {
                        downloadFileOutputStream.write(bytes, 0, len);
                        fileLength += len;

                        // Percentage of the size fetched by FileSizeTask; apkSize 2000000 with
                        // 500000 bytes written gives 25. 100L keeps the product in long.
                        int rate = (int) (100L * fileLength / service.apkSize);
                        // A message goes out only when rate exceeds lastPercent by at least two,
                        // and never at 100, which the finished message covers; lastPercent 25
                        // skips 26 and sends 27.
                        if ((rate <= service.lastPercent + 1) || (rate == 100))
                            continue;
                        Message msg = new Message();
                        msg.what = DownloadService.messageProgress;
                        msg.arg1 = rate;
                        service.mainHandler.sendMessage(msg);
                        service.lastPercent = rate;
                        Log.d(LOG_TAG, "\n _percent = " + rate
                                + "    __percent_old = " + service.lastPercent);
                    }
                    // apkFile is set before the finished message so DownloadHandler opens this
                    // final, non-.tmp file.
                    service.apkFile = new File(Environment.getExternalStorageDirectory(), 
                            UpgradeUtils.apkDir + service.upgradeUtils.getApkFileName());
                    downloadFile.renameTo(service.apkFile);
                    Message msg = new Message();
                    msg.what = DownloadService.messageFinished;
                    service.mainHandler.sendMessage(msg);
                    DownloadService.isDownloading = false;
                    // True marks success, so the check at the bottom ends the loop.
                    service.stopRequested = true;
                    downloadFileOutputStream.close();
                    is.close();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed pass clears stopRequested so the loop tries again after the next
                    // wait; isDownloading stays true here, which keeps DownloadHandler from adding
                    // another loop.
                    service.stopRequested = false;
                } catch (Exception ex) {
                    Log.d(LOG_TAG, "Download apk exception, send msg SERVER_FAIL");
                    ex.printStackTrace();
                    service.stopRequested = false;
                } finally {
                    // The connection is disconnected on every path, including after success.
                    if (connection != null)
                        connection.disconnect();
                }
            }

            if (service.stopRequested) {
                Log.d(LOG_TAG, "thread will exit. " + Thread.currentThread().getId());
                break;
            }
        }
    }

}
