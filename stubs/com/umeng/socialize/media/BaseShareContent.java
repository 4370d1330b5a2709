package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for Umeng social share (not served by any registry): what is shared to one platform. */
public abstract class BaseShareContent {
    public final SHARE_MEDIA platform;
    public String title, targetUrl, text;
    public UMImage image;

    protected BaseShareContent(SHARE_MEDIA platform) { this.platform = platform; }

    public void setTitle(String title) { this.title = title; }
    public void setTargetUrl(String url) { this.targetUrl = url; }
    public void setShareContent(String text) { this.text = text; }
    public void setShareImage(UMImage image) { this.image = image; }
}
