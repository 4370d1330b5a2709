package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Umeng social share (not served by any registry): enabled platforms and the registered SSO handlers. */
public class SocializeConfig {
    static final List<UMSsoHandler> HANDLERS = new ArrayList<UMSsoHandler>();
    public List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

    /** The stand-in shows no toast after a post. */
    public void closeToast() { }
    public void setPlatforms(SHARE_MEDIA... media) { platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(media)); }
    public void setSsoHandler(UMSsoHandler handler) { register(handler); }

    public static void register(UMSsoHandler handler) {
        synchronized (HANDLERS) { if (!HANDLERS.contains(handler)) HANDLERS.add(handler); }
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        synchronized (HANDLERS) {
            for (UMSsoHandler h : HANDLERS) if (h.getRequestCode() == requestCode) return h;
        }
        return null;
    }
}
