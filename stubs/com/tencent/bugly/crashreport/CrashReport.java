package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Stand-in for Bugly crash report (the served SDK, com.tencent.bugly:crashreport 4.1.9.3, sends reports to its maker's servers, and with it the full test suite's JVM ended in AlarmPlaybackTest): logs the init; nothing is uploaded. */
public class CrashReport {
    /**
     * Here id and debug go unused; Bugly registers the app under that id.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
        Log.i("CrashReport", "crash report for " + context.getPackageName() + " (uploads off in this build)");
    }
}
