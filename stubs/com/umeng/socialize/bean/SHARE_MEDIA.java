package com.umeng.socialize.bean;

/** Stand-in for Umeng social share (not served by any registry): the share platforms the app offers. */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists many more platforms; only these five exist here.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
