/*
 * Handler for login redirects on the launch activity. Message 401 opens login through
 * goToLogin(false). Message 301 starts LoginActivity with autologin set to true and finishes the
 * launch screen. All other codes are ignored.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoginRedirectHandler extends Handler {
    final LauchActivity activity;

    LoginRedirectHandler(LauchActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 401:
                this.activity.goToLogin(Boolean.valueOf(false));
                break;
            case 301:
                this.activity.startActivity(new Intent().setClass
                        (this.activity, LoginActivity.class).putExtra("autologin", true));
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
