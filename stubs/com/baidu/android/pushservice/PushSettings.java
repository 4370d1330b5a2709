package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for Baidu push (not served by any registry): debug logging switch. */
public class PushSettings {
    public static boolean debugMode;

    public static void enableDebugMode(Context context, boolean enable) {
        debugMode = enable;
    }
}
