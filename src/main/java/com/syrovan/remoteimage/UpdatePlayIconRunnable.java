/*
 * Sets playLocalView to the pause drawable while activity.playing is true and to the play drawable
 * otherwise. It reads the flag when it runs, not when it is posted.
 */
package com.syrovan.remoteimage;

import com.syrovan.client.R;

final class UpdatePlayIconRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;

    UpdatePlayIconRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }
    
    @Override
    public final void run() {
        if (activity.playing) {
            activity.playLocalView.setImageResource(R.drawable.video_icon_pause);
        } else {
            activity.playLocalView.setImageResource(R.drawable.video_icon_play);
        }
    }
}
