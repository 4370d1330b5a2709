package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for Umeng social share (not served by any registry): QQ-family sign-in. */
public class QZoneSsoHandler extends UMSsoHandler {
    /**
     * appId and appKey go unused here; Umeng's handler signs in to QQ with them.
     */
    public QZoneSsoHandler(Activity activity, String appId, String appKey) { super(5702); }
}
