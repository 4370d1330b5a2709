package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for Umeng social share (not served by any registry): QQ-family sign-in. */
public class UMQQSsoHandler extends UMSsoHandler {
    /**
     * appId and appKey go unused here; Umeng's handler signs in to QQ with them.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) { super(5701); }
}
