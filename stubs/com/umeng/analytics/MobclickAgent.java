package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng analytics (the served 8.0.0 lacks these members): events and page/session
 * marks are logged ("kind:id") instead of being sent.
 */
public class MobclickAgent {
    private static boolean durationTrack = true;

    private static void record(String entry) {
        Log.d("MobclickAgent", entry);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) { record("event:" + id + map); }
    public static void onEventValue(Context context, String id, Map<String, String> map, int value) { record("event:" + id + map + "=" + value); }
    public static void openActivityDurationTrack(boolean track) { durationTrack = track; }
    /**
     * This only logs; Umeng's updateOnlineConfig fetches the app's online parameters from Umeng's
     * servers.
     */
    public static void updateOnlineConfig(Context context) { record("config:" + context.getPackageName()); }

    /** A session mark; with activity duration tracking on (the default) also the activity as a page. */
    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
        if (durationTrack) onPageStart(context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (durationTrack) onPageEnd(context.getClass().getSimpleName());
        record("pause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) { record("pageStart:" + page); }
    public static void onPageEnd(String page) { record("pageEnd:" + page); }
}
