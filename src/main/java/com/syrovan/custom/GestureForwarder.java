/*
 * Turns GestureDetector callbacks into GestureCallback calls on the owning handler's listener,
 * dropping the MotionEvents and returning the listener's answer. Single taps come from
 * onSingleTapConfirmed, which the detector fires only once a double tap is ruled out. Scrolls pass
 * just the distance moved since the previous scroll event.
 */
package com.syrovan.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
    final GestureHandler owner;

    GestureForwarder(GestureHandler gestureHandler) {
        this.owner = gestureHandler;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return owner.listener.onDoubleTap();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        return owner.listener.onFling();
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        return owner.listener.onScroll(distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return owner.listener.onSingleTap();
    }
}
