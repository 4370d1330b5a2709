package com.umeng.socialize.sso;

/** Stand-in for Umeng social share (not served by any registry): Sina Weibo sign-in. */
public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() { super(5703); }
}
