/*
 * Animation listener that does its work when the animation starts, not when it ends: it loads the
 * launch activity's version code and the server config, then initialises the device SDK. The end
 * and repeat callbacks do nothing.
 */
package com.syrovan.home;

import android.view.animation.Animation;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class AnimationEndListener implements Animation.AnimationListener {
    final LauchActivity activity;

    AnimationEndListener(LauchActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
    }

    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    public final void onAnimationStart(Animation paramAnimation) {
        LauchActivity.loadVersionCode(activity);
        AppUtils.loadServerConfig(activity);
        DeviceController.getInstance().initSdk();
    }
}
