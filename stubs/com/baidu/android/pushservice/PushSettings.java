package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for Baidu push (not served by any registry): debug logging switch; the stand-in logs alike either way. */
public class PushSettings {
    /**
     * The empty body does nothing; Baidu push uses this flag to turn its SDK's debug logging on or
     * off.
     */
    public static void enableDebugMode(Context context, boolean enable) {
    }
}
