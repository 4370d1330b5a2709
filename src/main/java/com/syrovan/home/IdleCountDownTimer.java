/*
 * Counts down ten seconds in one-second ticks that do nothing. When it finishes, it hides the
 * title bar and then the controls of its activity.
 */
package com.syrovan.home;

import android.os.CountDownTimer;

final class IdleCountDownTimer extends CountDownTimer {
    final PlayActivity activity;

    IdleCountDownTimer(PlayActivity activity) {
        super(10000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        PlayActivity.hideTitleBar(activity);
        PlayActivity.hideControls(activity);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
