package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for Umeng social share (not served by any registry): content for SINA. */
public class SinaShareContent extends BaseShareContent {
    public SinaShareContent() { super(SHARE_MEDIA.SINA); }
}
