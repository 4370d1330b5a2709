package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Stand-in for Umeng social share (not served by any registry): share callbacks. */
public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        /** status 200: posted. */
        void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
    }
}
