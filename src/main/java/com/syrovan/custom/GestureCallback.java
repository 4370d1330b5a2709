/*
 * Receives touch gestures from GestureHandler's forwarders as plain values, without the
 * MotionEvents.
 */
package com.syrovan.custom;

public interface GestureCallback {
    boolean onDoubleTap();

    boolean onFling();

    boolean onScroll(float distanceX, float distanceY);

    boolean onSingleTap();

    boolean onZoom(float focusX, float focusY, float factor);

    boolean onScaleBegin();

    void onScaleEnd();
}
