package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for Umeng social share (not served by any registry): content for QQ. */
public class QQShareContent extends BaseShareContent {
    public QQShareContent() { super(SHARE_MEDIA.QQ); }
}
