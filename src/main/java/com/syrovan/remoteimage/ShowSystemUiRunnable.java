/*
 * Sets SYSTEM_UI_FLAG_VISIBLE on the imageshow view, which clears any hide flags set on that view
 * so the system bars can show again.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.client.R;

final class ShowSystemUiRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;
    
    ShowSystemUiRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public final void run() {
        activity.findViewById(R.id.imageshow).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
