/*
 * Holds a little static state: the time used by isDoubleClick, the per-activity dialog map behind
 * showDialog and dismissDialog, and a constant folder table for getStorageDirectory. Network and
 * server helpers write into DeviceController's data store. Path helpers build
 * <storage>/Syrovan/<folder>/<name>.<ext>, and saveBitmap followed by scanMediaFile turns a bitmap
 * into a file the media store knows about. The date helpers all parse and print yyyy-MM-dd in
 * Locale.US.
 */
package com.syrovan.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.syrovan.app.HomeApplication;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.home2.DeviceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static helpers shared by the screens: network state, digests, media file paths, pictures,
 * dates and dialogs.
 */
public final class AppUtils {
    /** English app name: the folder of the app's media on the storage. */
    private static final String APP_NAME_EN = "Syrovan";
    /**
     * Indexed by media type; slots 1, 2, 6 and 7 hold folder names, e.g. type 6 gives
     * "cloudcache".
     */
    private static final String[] MEDIA_FOLDERS = {null, "records", "pictures", null, null, null, "cloudcache", "sdcache"};
    /**
     * One dialog per activity; weak keys let a destroyed activity be collected even if its entry
     * was never removed.
     */
    private static final Map<Activity, Dialog> DIALOGS = new WeakHashMap<Activity, Dialog>();
    /**
     * Time of the last isDoubleClick call, shared by every caller in the process.
     */
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network (null) counts as unavailable, and so does one that is still
        // connecting.
        return info != null && info.isConnected();
    }

    /** Keeps the network kind in the store's networkType: 0 none, 1 Wi-Fi, 2 mobile or other. */
    public static void updateNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Example: connected Wi-Fi gives 1, connected mobile data gives 2, and no network or a
        // disconnected one gives 0.
        DeviceController.getInstance().getDataStore().networkType = info == null || !info.isConnected() ? 0
                : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * Sets the cloud server to log in to from the setting "platform_address" ("host:port") kept in
     * "user_info", by default the manifest meta-data of that name.
     */
    public static void loadServerConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The stored value takes precedence over the manifest default; splitting on ":" puts the
        // host in slot 0 and the port, if any, in slot 1.
        String[] platform = sp.getString("platform_address", String.valueOf(getMetaDataString(context, "platform_address"))).split(":");
        DeviceController.getInstance().getDataStore().session.loginServerInfo.ip = platform[0];
        // Example: "host:8080" sets port 8080, while a plain "host" falls back to 80.
        DeviceController.getInstance().getDataStore().session.loginServerInfo.port = platform.length > 1 ? Integer.parseInt(platform[1]) : 80;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            // Checked exceptions from the digest or charset lookup are rethrown unchecked; MD5 and
            // UTF-8 are both required on every Java platform.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte unsigned, so byte -1 prints "ff" and 16 prints
                // "10", giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 (one line) of the UTF-8 text. */
    public static String encodeBase64(String text) {
        try {
            // getBytes("UTF-8") declares UnsupportedEncodingException, which is an IOException,
            // hence the catch below.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A manifest meta-data string of the application, or null. */
    public static String getMetaDataString(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // toString also turns non-string meta-data, such as an integer, into text; a missing
            // bundle or key gives null.
            return metaData == null || metaData.get(key) == null ? null : metaData.get(key).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppNameEn() {
        return APP_NAME_EN;
    }

    public static boolean isSystemApp(Context context) {
        // Tests the FLAG_SYSTEM bit, which is set for apps installed in the system image.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * The app's media folder of a type: 1 recordings, 2 saved pictures, 6 cloud picture cache,
     * 7 SD-card picture cache; on the external storage when mounted, else in the app's files.
     */
    public static String getStorageDirectory(Context context, int type) {
        // The mount check runs on every call, so while storage is unmounted the folder lives in
        // the app's internal files instead.
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        // Example: type 2 with storage mounted gives <external>/Syrovan/pictures.
        File dir = new File(base, APP_NAME_EN + File.separator + MEDIA_FOLDERS[type]);
        // Creates missing parents too; it returns false if the folder already exists, and that
        // result is ignored.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file for a media name of a type (see getStorageDirectory): recordings .hmv, pictures .png. */
    public static String getMediaFilePath(int type, String name, Context context) {
        // Only type 1 gets .hmv and every other type, caches included, gets .png; e.g. type 2 with
        // name "a" gives .../Syrovan/pictures/a.png.
        return getStorageDirectory(context, type) + File.separator + name + (type == 1 ? ".hmv" : ".png");
    }

    /** Saves the bitmap as PNG, making its folder; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // A null bitmap, e.g. from a failed image load, is reported as a failed save rather than
        // throwing.
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // getParentFile is null for a bare file name with no folder.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect; compress returns false when
            // encoding fails.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        } catch (IOException e) {
            return false;
        }
    }

    /** Tells the media store about an added, changed or deleted file. */
    public static void scanMediaFile(String path) {
        // Uses the application context so no activity is held; the mime type and callback are left
        // null.
        MediaScannerConnection.scanFile(HomeApplication.appContext, new String[]{path}, null, null);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        // A new ARGB_8888 bitmap of the same size is returned, and the input is left unchanged.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every color to its gray value.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /** True when called again within one second: the second tap of a double tap is ignored. */
    public static synchronized boolean isDoubleClick() {
        // synchronized keeps the read and the update of lastClickTime together across threads.
        long now = System.currentTimeMillis();
        // Example: calls at 0 ms and 600 ms return false, then true; a third call at 1400 ms also
        // returns true, because the second call moved lastClickTime to 600.
        boolean tooSoon = now - lastClickTime < 1000;
        lastClickTime = now;
        return tooSoon;
    }

    /** Current time as yyyyMMddHHmmss, for capture file names. */
    public static String getTimestampString() {
        // Locale.US keeps Western digits whatever the device language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Milliseconds of a time in the given format, -1 when it cannot be read. */
    public static long parseDateToMillis(String date, String format) {
        try {
            // A new SimpleDateFormat on each call, since that class is not thread-safe; parsing
            // uses the default time zone.
            return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** True for a yyyy-MM-dd day that is not later than today. */
    public static boolean isDateBeforeToday(String date) {
        // A day parses to its own midnight, so today counts as true from its first millisecond; an
        // unreadable date gives -1 and also counts as true.
        return parseDateToMillis(date, "yyyy-MM-dd") <= System.currentTimeMillis();
    }

    public static String getNextDate(String date) {
        return addDays(date, 1);
    }

    public static String getPreviousDate(String date) {
        return addDays(date, -1);
    }

    private static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar handles month and year ends, so adding 1 to the last day of a month gives the
        // first day of the next.
        calendar.setTimeInMillis(parseDateToMillis(date, "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Shows the dialog over a live activity; dismissDialog closes it again. */
    public static void showDialog(Dialog dialog, Activity activity) {
        // Over a null or finishing activity nothing is shown and the map is left unchanged.
        if (activity != null && !activity.isFinishing()) {
            // Any dialog already tracked for this activity is closed first, so each activity shows
            // at most one dialog through here.
            dismissDialog(activity);
            DIALOGS.put(activity, dialog);
            dialog.show();
        }
    }

    public static void dismissDialog(Activity activity) {
        // The entry is removed even if the dialog was already closed some other way, so the map
        // does not keep it.
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Asks for a Wi-Fi connection, offering the system Wi-Fi settings. */
    public static void showNetworkDialog(final AlertDialogHelper dialog, final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // The left button only closes the dialog; the right one closes it and opens the system
        // Wi-Fi settings.
        dialog.show("请先将手机连入WiFi网络", "取消", "设置");
        dialog.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }
}
