package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/** Stand-in for Umeng social share (not served by any registry): content for WEIXIN_CIRCLE. */
public class CircleShareContent extends BaseShareContent {
    public CircleShareContent() { super(SHARE_MEDIA.WEIXIN_CIRCLE); }
}
