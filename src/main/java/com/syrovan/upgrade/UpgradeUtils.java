/*
 * Holds the upgrade details from the session's apkUpgradeInfo. The constructor calls
 * loadServerInfo, which copies the package version and download path and takes the apk file name
 * from the path's last segment. The download URL lives in a static field that the download threads
 * read. fetchFileSize re-reads it before asking the server for the content length, and
 * isApkComplete uses the stored file's length to decide whether a download is still needed.
 */
package com.syrovan.upgrade;

import android.os.Environment;
import android.util.Log;

import com.syrovan.home2.DeviceController;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpgradeUtils {
    private static String TAG = "UpgradeUtils";
    /**
     * Relative directory under external storage; java.io.File collapses the doubled slashes into
     * single separators.
     */
    public static String apkDir = "see1000//apk//";
    private String packageVersion;
    public long fileSize = 0;
    private String apkFileName;

    private static String downloadUrl = "";

    public UpgradeUtils() {
        loadServerInfo();
    }

    public static boolean isApkComplete(long amountToRead, String url) {
        String path = Environment.getExternalStorageDirectory() + "/" + apkDir;
        boolean isComplete = false;
        String[] tmp = url.split("/");
        Log.d(TAG, "apkdir = " + path);
        File apkDir = new File(path);
        File theApk = new File(path + "/" + tmp[tmp.length - 1]);
        File tmpApk = new File(path + "/" + tmp[tmp.length - 1] + ".tmp");

        // A missing directory is created, and the result is false because no apk can be in it yet.
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        } else {
            if (theApk.exists()) {
                Log.d(TAG, "theApk.length = " + theApk.length());
                // Only an exact length match counts; a shorter or longer file is deleted so the
                // download starts again. A partial .tmp file is left in place.
                if (theApk.length() == amountToRead)
                    isComplete = true;
                else
                    theApk.delete();
            } else if (tmpApk.exists()) {
            }
        }
        return isComplete;
    }

    public static String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getApkFileName() {
        return apkFileName;
    }

    public final long fetchFileSize() {
        downloadUrl = DeviceController.getInstance().getDataStore().session.apkUpgradeInfo.downloadpath;
        // An empty path gives size 0, which makes UpgradeClickListener refuse the download.
        if (downloadUrl.equals("")) {
            System.out.println("get file path failed!");
            return 0;
        }

        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // getContentLength returns -1 when the length is unknown or beyond int range; the
            // check below turns that into 0.
            fileSize = conn.getContentLength();

            int code = conn.getResponseCode();

            // HTTP error statuses, 400 and up, give 0.
            if (code >= 400) {
                System.err.println("server fail");
                fileSize = 0;
                return fileSize;
            }

            if (fileSize <= 0) {
                System.err.println("Can't get the file size.");
                fileSize = 0;
            }

            Log.d(TAG, (fileSize / 1024) + "K");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileSize;
    }

    public final String loadServerInfo() {
        packageVersion = DeviceController.getInstance().getDataStore().session.apkUpgradeInfo.packageVersion;
        downloadUrl = DeviceController.getInstance().getDataStore().session.apkUpgradeInfo.downloadpath;
        // A path ending "/apk/app.apk" gives apkFileName "app.apk"; a path without any slash is
        // used whole.
        String[] tmp = downloadUrl.split("/");
        apkFileName = tmp[tmp.length - 1];
        return packageVersion;
    }
}
