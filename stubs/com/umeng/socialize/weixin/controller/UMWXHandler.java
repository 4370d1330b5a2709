package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for Umeng social share (not served by any registry): WeChat (or, with setToCircle, WeChat Moments). */
public class UMWXHandler extends UMSsoHandler {
    public boolean toCircle;

    /**
     * appId and appSecret go unused here; Umeng's handler registers with WeChat using them.
     */
    public UMWXHandler(Context context, String appId, String appSecret) { super(5704); }

    public void setToCircle(boolean toCircle) { this.toCircle = toCircle; }

    @Override
    public int getRequestCode() { return toCircle ? 5705 : 5704; }
}
