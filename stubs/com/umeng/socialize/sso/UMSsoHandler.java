package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

/** Stand-in for Umeng social share (not served by any registry): a platform sign-in handler, found again by its request code. */
public abstract class UMSsoHandler {
    private final int requestCode;
    public final String appId, appKey;
    public int lastResultCode = Integer.MIN_VALUE;

    protected UMSsoHandler(int requestCode, String appId, String appKey) {
        this.requestCode = requestCode;
        this.appId = appId;
        this.appKey = appKey;
    }

    public int getRequestCode() { return requestCode; }
    public void addToSocialSDK() { SocializeConfig.register(this); }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        lastResultCode = resultCode;
        Log.i("UMSsoHandler", getClass().getSimpleName() + " result " + resultCode);
    }
}
