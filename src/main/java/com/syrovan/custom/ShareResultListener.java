/*
 * Reports the outcome of a social share: any status other than 200 shows a toast reading 分享失败
 * (share failed) with the status in brackets, such as 分享失败 [500]. The share popup is dismissed
 * whatever the result.
 */
package com.syrovan.custom;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareResultListener implements SnsPostListener {
    final SharePopupWindow popupWindow;

    ShareResultListener(SharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onComplete(SHARE_MEDIA share_media, int status, SocializeEntity socializeEntity) {
        if (status != 200) Toast.makeText(popupWindow.activity, new StringBuilder("分享失败 [").append(status).append("]"), Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
    }

    @Override
    public final void onStart() {
    }
}
