package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Umeng social share (not served by any registry): one share service per descriptor. */
public class UMServiceFactory {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        if (!SERVICES.containsKey(descriptor)) SERVICES.put(descriptor, new UMSocialService(descriptor));
        return SERVICES.get(descriptor);
    }
}
