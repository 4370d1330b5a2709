/*
 * Opens LocalImgActivity from the capture preview that PlayBannerAnimatorListener makes clickable,
 * then stops playback. The new activity is requested before playback is stopped.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.more.LocalImgActivity;

final class LocalImageClickListener implements View.OnClickListener {
    final PlayBannerAnimatorListener owner;

    LocalImageClickListener(PlayBannerAnimatorListener playBannerAnimatorListener) {
        super();
        this.owner = playBannerAnimatorListener;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, LocalImgActivity.class);

        owner.activity.startActivity(intent);
        owner.activity.stopPlayback();
    }
}
