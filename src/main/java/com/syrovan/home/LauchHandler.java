/*
 * Main-thread handler that drives the launch screen. Message 101 schedules message 703 one second
 * later. Message 703 reads the saved user_info preferences into the session and config, reloads
 * the server config, then either goes to login or shows the guide pages. Message 201 finishes the
 * activity, and other message codes are ignored.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppConfigKeys;
import com.syrovan.utility.AppUtils;

final class LauchHandler extends Handler {
    final LauchActivity activity;

    LauchHandler(LauchActivity paramLauchActivity) {
        this.activity = paramLauchActivity;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 703:
                // Missing keys count as a first launch and a clean exit, since both default to true.
                SharedPreferences localSharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                boolean isFirstIn = localSharedPreferences.getBoolean("isFirstIn", true);
                boolean isAppExit = localSharedPreferences.getBoolean("isAppExit", true);
                int versionCode = localSharedPreferences.getInt("versionCode", 0);
                AppConfigKeys.configFileName = localSharedPreferences.getString
                        ("platform_address", AppConfigKeys.configFileName);
                // Stored user, password, model and OS version are copied into the shared session's
                // login info. User and password default to null, while model and version fall back
                // to this device's Build values.
                DeviceController.getInstance().getDataStore().session.loginServerInfo.user =
                        localSharedPreferences.getString("user", null);
                DeviceController.getInstance().getDataStore().session.loginServerInfo.password =
                        localSharedPreferences.getString("pwd", null);
                DeviceController.getInstance().getDataStore().session.loginServerInfo.model =
                        localSharedPreferences.getString("build_model", Build.MODEL);
                DeviceController.getInstance().getDataStore().session.loginServerInfo.version =
                        localSharedPreferences.getString("version_release", Build.VERSION.RELEASE);
                AppUtils.loadServerConfig(activity);
                // Guide pages show on a first launch or when the stored version code differs from
                // the activity's. Otherwise login opens, with true passed only when the last run
                // recorded no exit. Example: isFirstIn false, equal versions and isAppExit false
                // give goToLogin(true).
                if ((!isFirstIn) && (activity.versionCode == versionCode)) {
                    if (isAppExit) {
                        activity.goToLogin(Boolean.valueOf(false));
                    } else {
                        activity.goToLogin(Boolean.valueOf(true));
                    }
                } else {
                    activity.launchImage.setVisibility(View.GONE);
                    activity.adPager.setVisibility(View.VISIBLE);
                    LauchActivity.initGuidePages(activity);
                }
                break;
            case 101:
                this.activity.observer.launchHandler.sendEmptyMessageDelayed(703, 1000L);
                break;
            case 201:
                activity.finish();
                break;
        }
    }
}
