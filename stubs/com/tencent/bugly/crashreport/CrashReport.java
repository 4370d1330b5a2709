package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Stand-in for Bugly crash report (the served SDK sends reports to its maker's servers, which builds and tests must not call): logs the init; nothing is uploaded. */
public class CrashReport {
    public static void initCrashReport(Context context, String id, boolean debug) {
        Log.i("CrashReport", "crash report for " + context.getPackageName() + " (uploads off in this build)");
    }
}
