/*
 * Drives a remote download through a lazily created singleton. startDownload marks it running and
 * starts StartDownloadTask, which logs in and opens the download. startProgressTimer then runs
 * ProgressTimerTask every second; that task reads the native time into currentTime and reports it
 * through sendProgress to the handler given by setHandler. stop clears running and cancels
 * polling, then stops the download and logs out on separate threads. Handles of -1 mean no login
 * or no download, and a currentTime of -2 reports failure.
 */
package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.app.HomeApplication;
import com.syrovan.home2.DeviceController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class RemotePlaybackManager {
    private static RemotePlaybackManager instance = null;
    /**
     * Latest native download time, or -1 when the download is done and -2 on failure. It is sent
     * as the message obj.
     */
    long currentTime;
    long startTime;
    long endTime;
    /**
     * Expected length of the download in ms, set by calcDuration and sent as arg1.
     */
    int elapsedMs;
    int loginHandle = -1;
    int downloadHandle = -1;
    /**
     * The timer and progressTask are null when no polling runs, and stop() resets them so the next
     * start schedules afresh.
     */
    Timer timer = null;
    TimerTask progressTask = null;
    /**
     * Receives progress messages; while it is null, sendProgress does nothing.
     */
    Handler handler = null;
    private boolean running = false;
    RemotePlaybackDao playbackDao;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RemotePlaybackManager getInstance() {
        if (instance == null) {
            instance = new RemotePlaybackManager();
        }
        return instance;
    }

    // Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached.
    static String formatTime(int ms) {
        // abs drops the sign. For example, 3725000 gives 3725 s, which is 5 s, 2 min and 1 h, so
        // the result is "01:02:05".
        int totalSeconds = Math.abs(ms) / 1000;
        int sec = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int min = totalMinutes % 60;
        int hour = totalMinutes / 60;
        // A US-locale DecimalFormat with pattern "00" pads each part to two ASCII digits whatever
        // the device locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.applyPattern("00");
        return hour > 0 ? df.format(hour) + ":" + df.format(min) + ":" + df.format(sec)
                : df.format(min) + ":" + df.format(sec);
    }

    /**
     * Returns the time from start to stop as mm:ss, or hh:mm:ss from an hour up, and stores it in
     * elapsedMs. Days are dropped: times 01:02:05 apart give "01:02:05" and 3725000.
     */
    final String calcDuration(String start, String stop) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            // The stop time is parsed first. If the start then fails, endDate is still set but
            // startDate stays null, and the check below turns that into zero.
            Date endDate2 = format.parse(stop);
            try {
                startDate = format.parse(start);
                endDate = endDate2;
            } catch (Exception e) {
                endDate = endDate2;
            }
        } catch (Exception e2) {
        }
        // A time that cannot be read gives no duration, rather than ending the caller's thread.
        if (startDate == null || endDate == null) {
            this.elapsedMs = 0;
            return "00:00";
        }
        long diff = endDate.getTime() - startDate.getTime();
        // Whole days are subtracted from each part. For example, a diff of 90125000 ms is 1 day,
        // so hours = 25 - 24 = 1, minutes = 1502 - 1440 - 60 = 2 and seconds = 90125 - 86400 -
        // 3600 - 120 = 5.
        long days = diff / 86400000;
        long hours = (diff / 3600000) - (24 * days);
        long minutes = ((diff / 60000) - ((24 * days) * 60)) - (60 * hours);
        long seconds = ((diff / 1000) - ((24 * days) * 3600)) - ((60 * hours) * 60)
                - (60 * minutes);
        this.elapsedMs = (int) ((((hours * 60) + minutes) * 60 * 1000) + (seconds * 1000));
        String secondsText = Long.toString(seconds);
        // Under an hour, mm:ss is built by hand; minutes stay below 60 here, so two digits always
        // suffice.
        return hours > 0 ? formatTime(this.elapsedMs) : new StringBuilder().append(minutes < 10 ? "0" + Long.toString(minutes) : Long.toString(minutes))
                .append(":")
                .append(seconds < 10 ? "0" + secondsText : secondsText)
                .toString();
    }

    // Reports the current download time and the expected duration to the handler.
    static void sendProgress(RemotePlaybackManager manager) {
        if (manager.handler != null) {
            Message msg = manager.handler.obtainMessage();
            // The what code 737 tags the message; obj carries currentTime boxed as a Long, and
            // arg1 carries the expected length.
            msg.what = 737;
            msg.obj = manager.currentTime;
            msg.arg1 = manager.elapsedMs;
            msg.sendToTarget();
        }
    }

    /**
     * Schedules ProgressTimerTask after 1 s and then every 1 s. The null checks keep a second call
     * from adding another task to the same timer.
     */
    static void startProgressTimer(RemotePlaybackManager manager) {
        if (manager.timer == null) {
            manager.timer = new Timer();
        }
        if (manager.progressTask == null) {
            manager.progressTask = new ProgressTimerTask(manager);
            manager.timer.schedule(manager.progressTask, 1000, 1000);
        }
    }

    public final void setHandler(Handler h) {
        this.handler = h;
    }

    public final boolean isRunning() {
        return this.running;
    }

    /**
     * playbackDao is created before the start thread, which uses it.
     */
    public final void startDownload() {
        this.running = true;
        this.playbackDao = new RemotePlaybackDao(HomeApplication.appContext);
        new Thread(new StartDownloadTask(this)).start();
    }

    /**
     * Clears running and cancels polling on the calling thread, while the native stop and the
     * logout each run on their own new thread, so this method returns without waiting for either.
     */
    public final void stop() {
        this.running = false;
        Log.e("-------------------", new StringBuilder().append(this.running).toString());
        new Thread(new StopDownloadTask(this)).start();
        if (this.timer != null) {
            // Timer.cancel discards any scheduled tasks and may be called from within the timer's
            // own task, as ProgressTimerTask does.
            this.timer.cancel();
            this.timer = null;
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }
        new Thread(new LogoutTask(this)).start();
    }

    /**
     * Logs into the current device with the fixed arguments 4 and 7 and keeps the handle in
     * loginHandle, where -1 means failure.
     */
    public final int login() {
        this.loginHandle = DeviceController.getInstance().getJni().loginEx(DeviceController.getInstance().getDataStore().getCurrentDevice().nodeId, 4, 7);
        return this.loginHandle != -1 ? this.loginHandle : -1;
    }
}
