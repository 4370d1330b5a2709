package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

/** Stand-in for Umeng social share (not served by any registry): a platform sign-in handler, found again by its request code. */
public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() { return requestCode; }
    public void addToSocialSDK() { SocializeConfig.register(this); }

    /**
     * This only logs; Umeng's handler passes the result on to the platform SDK to finish sign-in.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i("UMSsoHandler", getClass().getSimpleName() + " result " + resultCode);
    }
}
