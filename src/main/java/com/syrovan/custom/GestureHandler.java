/*
 * Feeds raw touch events to a GestureDetector and a ScaleGestureDetector. Their forwarders read
 * the package-visible listener field and pass taps, flings, scrolls and pinch zooms to the
 * GestureCallback given at construction. Callers route each MotionEvent through handleTouch, and
 * the detectors' return values are discarded.
 */
package com.syrovan.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Hm custom class: 自定义监听手势事件
 */
public final class GestureHandler {
    GestureCallback listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GestureHandler(Context context, GestureCallback callback) {
        this.listener = callback;
        this.gestureDetector = new GestureDetector(context, new GestureForwarder(this), null, true);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleForwarder(this));
    }

    public final void handleTouch(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
    }
}
