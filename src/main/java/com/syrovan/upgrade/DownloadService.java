/*
 * Android service driving the in-app upgrade. onCreate posts a start message so DownloadHandler
 * fetches the apk size, and onStartCommand runs VersionCheckTask, whose result may open the
 * upgrade dialog. That dialog's upgrade button then starts the download through the binder. Worker
 * threads and handlers read and write the instance fields directly, while isDownloading, cancelled
 * and dialog are static and shared by every instance. The message constants are the what codes
 * DownloadHandler switches on.
 */
package com.syrovan.upgrade;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.TaskExecutor;

import java.io.File;

public class DownloadService extends Service {
    static final int messageProgress = 0;
    static final int messageFinished = 1;
    static final int messageFailed = 2;
    static final int messageCheck = 3;
    static final int messageStart = 4;
    private final int resultOk = 0;
    private final int resultCancel = 1;
    public static Dialog dialog;

    /** Used to judge the state of download thread in Main thread. **/
    static boolean isDownloading = false;
    /** Set when the upgrade dialog is dismissed; suppresses the download notifications. **/
    public static boolean cancelled = false;
    /** Global thread-control flag. It's primarily used by downloading thread. **/
    boolean stopRequested;
    /** Percentage status of downloading the apk file have finished. **/
    int lastPercent;
    NotificationManager notificationManager;

    UpgradeUtils upgradeUtils;
    /**
     * The service itself, used as the Context for toasts, notifications and pending intents
     * throughout the package.
     */
    Context context = DownloadService.this;
    /** The real status bar dropdown notification bar. **/
    Notification notification;
    File apkFile;
    long apkSize;

    /**
     * Handlers created in field initializers bind to the looper of the thread constructing the
     * service, so their handleMessage runs there rather than on the workers that post to them.
     */
    DownloadBinder binder = new DownloadBinder(this);
    Handler mainHandler = new DownloadHandler(this);
    /**
     * Shows the failure toast, then forwards a failed message to mainHandler.
     */
    Handler failureHandler = new FailureHandler(this);

    /** Maps the file extension to the MIME type used by the view intent. **/
    static String getMimeType(File f) {
        String fileName = f.getName();
        // The extension is everything after the last dot, lower-cased; a name without a dot yields
        // the whole name, since lastIndexOf gives -1. "update.APK" gives "apk".
        String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        String type = "";
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav"))
            type = "audio";
        else if (end.equals("3gp") || end.equals("mp4"))
            type = "video";
        else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp"))
            type = "image";
        else if (end.equals("apk"))
            type = "application/vnd.android.package-archive";
        else
            type = "*";
        if (!end.equals("apk"))
            type += "/*";
        return type;
    }

    /**
     * @return the downloading
     */
    public static boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Returns the installed versionName, or a fixed fallback text when the package lookup throws.
     */
    final String getVersionName() {
        String version = null;
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "Version Unkown";
        }
        return version;
    }

    @SuppressWarnings("deprecation")
    public final void showUpgradeDialog(final String url) {
        // Built on the application context with TYPE_SYSTEM_ALERT so a service can show it without
        // an activity; the static field lets UpgradeClickListener close it.
        dialog = new Dialog(HomeApplication.appContext, R.style.dialog);
        final Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        window.setContentView(R.layout.new_version_dialog);
        dialog.show();
        TextView info = (TextView)window.findViewById(R.id.tv_alert_title);
        // Spaces in the release notes become line breaks.
        info.setText(DeviceController.getInstance().getDataStore().session.apkUpgradeInfo.releaseNotes.replace(" ", "\n"));
        Button update = (Button)window.findViewById(R.id.new_version_upgrade);
        update.setOnClickListener(new UpgradeClickListener(this, url));
        Button later = (Button)window.findViewById(R.id.new_version_upgrade_later);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // cancelled makes DownloadHandler hide the progress and completion notifications.
                cancelled = true;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without upgrade info setup stops here, leaving notificationManager and upgradeUtils
        // null, so onStartCommand runs no version check.
        if (DeviceController.getInstance().getDataStore().session.apkUpgradeInfo == null) {
            return;
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("DownloadService", "cancel set to true in create");
        // Starts true; DownloadBinder.startDownload clears it before a download.
        stopRequested = true;
        // Creation while offline also leaves upgradeUtils null, so later start commands skip the
        // version check until the service is recreated.
        if (!AppUtils.isNetworkAvailable(this)) {
            System.err.println("Something returned from server, recovery the connect.");
            return;
        }
        // UpgradeUtils reads the server info on construction; the start message then has
        // DownloadHandler run FileSizeTask off the handler's thread.
        upgradeUtils = new UpgradeUtils();
        Message msg = new Message();
        msg.what = messageStart;
        mainHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DownloadService", "cancel set to true destory..");
        stopRequested = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int flag = 0;
        // A null intent stops the service at once; the returned 0 is START_STICKY_COMPATIBILITY.
        if (intent == null){
            stopSelf();
            return  flag;
        }
        // A missing extra counts as true.
        boolean isMain = intent.getBooleanExtra("isMain", true);
        Log.d("DownloadService", "onstart: Is from main: " + isMain);
        if (!AppUtils.isNetworkAvailable(this)) {
            System.out.println("Something returned from server, recovery the connect.");
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return flag;
        }
        if (upgradeUtils != null) {
            TaskExecutor.getInstance().execute(new VersionCheckTask(this, isMain));
        }
        Log.d("DownloadService", "onStartCommand called.");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops the service; onDestroy then sets stopRequested so a running
        // DownloadLoopTask exits after its current pass.
        stopSelf();
        return super.onUnbind(intent);
    }
}
