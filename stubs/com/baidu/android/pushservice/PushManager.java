/*
 * Binds and unbinds without any network or Baidu server, unlike the Baidu SDK. startWork ignores
 * loginType and succeeds whenever the api key is non-empty, otherwise reporting error 10001. The
 * user and channel ids are made from random UUIDs and kept in preferences.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for Baidu push (not served by any registry). startWork binds this install (ids kept in
 * the prefs "bdpush_stub") and answers the app's FrontiaPushMessageReceiver with a bind broadcast;
 * stopWork unbinds. A run or test delivers pushes with the static hooks {@link #deliverMessage}
 * and {@link #deliverBind}; messages reach the app only while push works.
 */
public class PushManager {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("bdpush_stub", 0);
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        prefs(context).edit().putString("api_key", apiKey).putBoolean("working", !TextUtils.isEmpty(apiKey)).commit();
        deliverBind(context, TextUtils.isEmpty(apiKey) ? 10001 : 0);
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("working", false).commit();
        send(context, new Intent(ACTION_RECEIVE).putExtra("method", "unbind").putExtra("error_code", 0)
                .putExtra("request_id", UUID.randomUUID().toString()));
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("working", false);
    }

    /** Sends a bind result; with errorCode 0 it carries this install's user and channel ids. */
    public static void deliverBind(Context context, int errorCode) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("user_id")) {
            sp.edit().putString("user_id", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())))
                    .putString("channel_id", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()))).commit();
        }
        Intent intent = new Intent(ACTION_RECEIVE).putExtra("method", "bind").putExtra("error_code", errorCode)
                .putExtra("app_id", sp.getString("api_key", "")).putExtra("request_id", UUID.randomUUID().toString());
        if (errorCode == 0) {
            intent.putExtra("user_id", sp.getString("user_id", null)).putExtra("channel_id", sp.getString("channel_id", null));
        }
        send(context, intent);
    }

    /** Delivers a pass-through message; false (nothing sent) while push is stopped. */
    public static boolean deliverMessage(Context context, String message, String customContent) {
        if (!isPushEnabled(context)) return false;
        send(context, new Intent(ACTION_MESSAGE).putExtra("message", message).putExtra("custom_content", customContent));
        return true;
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
