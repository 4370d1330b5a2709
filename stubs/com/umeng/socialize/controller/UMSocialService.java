package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for Umeng social share (not served by any registry): keeps the content set per platform; a post answers 200 when the platform is enabled and has content, else 40000. */
public class UMSocialService {
    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    public final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() { return config; }

    public void setShareMedia(BaseShareContent content) { contents.put(content.platform, content); }

    /**
     * Nothing reaches a platform here. Umeng's postShare hands the content to the platform's
     * sharing SDK, while this one only logs and answers the listener at once, on the caller's
     * thread.
     */
    public void postShare(Context context, SHARE_MEDIA media, SnsPostListener listener) {
        if (listener != null) listener.onStart();
        BaseShareContent content = contents.get(media);
        int status = content != null && config.platforms.contains(media) ? 200 : 40000;
        Log.i("UMSocialService", media + " " + status + (content != null ? " " + content.title + " " + content.targetUrl : ""));
        if (listener != null) listener.onComplete(media, status, entity);
    }
}
