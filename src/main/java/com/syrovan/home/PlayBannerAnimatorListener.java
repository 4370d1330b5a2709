/*
 * When the banner animation ends, makes the capture preview visible and clickable and schedules it
 * to hide five seconds later. Start, repeat and cancel events are ignored.
 */
package com.syrovan.home;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class PlayBannerAnimatorListener implements Animator.AnimatorListener {
    final PlayActivity activity;

    PlayBannerAnimatorListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.capturePreview.setOnClickListener(new LocalImageClickListener(this));
        activity.capturePreview.setVisibility(View.VISIBLE);
        // Dropping any pending 738 first means each new end restarts the full 5000 ms window
        // instead of hiding the preview early.
        activity.observer.handler.removeMessages(738);
        activity.observer.handler.sendEmptyMessageDelayed(738, 5000L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
