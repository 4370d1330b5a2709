package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Umeng update SDK (not served by any registry). The version on offer comes from
 * the setting (system property) "umeng.update.version" (default: none, so nothing is newer); the
 * APK is fetched from "umeng.update.url" (default: web stand-in base + /apk/app-VERSION.apk, the
 * base taken when the download starts).
 */
public class UmengUpdateAgent {
    private static boolean onlyWifi = true, autoPopup = true;
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setUpdateOnlyWifi(boolean b) { onlyWifi = b; }
    /** The stand-in has no notification and downloads the whole APK. */
    public static void setRichNotification(boolean b) { }
    public static void setDeltaUpdate(boolean b) { }
    public static void setUpdateAutoPopup(boolean b) { autoPopup = b; }
    public static void setUpdateListener(UmengUpdateListener l) { updateListener = l; }
    public static void setDownloadListener(UmengDownloadListener l) { downloadListener = l; }

    /** Compares the version on offer with the app's versionName and answers the listener. */
    public static void update(final Context context) {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Off Wi-Fi this returns without calling the listener at all; Umeng's agent still answers
        // the listener, with its no-Wi-Fi status.
        if (onlyWifi && (net == null || net.getType() != ConnectivityManager.TYPE_WIFI)) return;
        String offered = System.getProperty("umeng.update.version");
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            current = "0";
        }
        final UpdateResponse response = offered != null && compare(offered, current) > 0
                ? new UpdateResponse(true, offered, System.getProperty("umeng.update.log", ""),
                        System.getProperty("umeng.update.url"))
                : null;
        MAIN.post(new Runnable() {
            public void run() {
                if (updateListener != null) updateListener.onUpdateReturned(response != null ? 0 : 1, response);
                if (autoPopup && response != null) showUpdateDialog(context, response);
            }
        });
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    /** Offers the update; on "update" the APK is downloaded into the cache folder. */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (response == null || !response.hasUpdate) return;
        new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // Here the finished file only reaches the download listener; Umeng's agent
                        // goes on to open the package installer itself.
                        download(new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                                "update-" + response.version + ".apk"), response.path != null ? response.path
                                : System.getProperty("syrovan.web.base") + "/apk/app-" + response.version + ".apk");
                    }
                }).setNegativeButton("Later", null).show();
    }

    static void download(final File target, final String path) {
        if (downloadListener != null) downloadListener.OnDownloadStart();
        new Thread(new Runnable() {
            public void run() {
                int result = 0;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
                    long size = c.getContentLength(), done = 0;
                    InputStream in = c.getInputStream();
                    FileOutputStream out = new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = size > 0 ? (int) (100 * done / size) : 0;
                        MAIN.post(new Runnable() {
                            public void run() { if (downloadListener != null) downloadListener.OnDownloadUpdate(percent); }
                        });
                    }
                    out.close();
                    in.close();
                    result = 1;
                } catch (Exception e) {
                    target.delete();
                }
                final int end = result;
                MAIN.post(new Runnable() {
                    public void run() { if (downloadListener != null) downloadListener.OnDownloadEnd(end, end == 1 ? target.getPath() : null); }
                });
            }
        }).start();
    }
}
