/*
 * Relays ScaleGestureDetector events to the owning handler's GestureCallback, passing the focus
 * point and the scale factor since the previous event to onZoom. What onScaleBegin returns decides
 * whether the detector goes on with the gesture.
 */
package com.syrovan.custom;

import android.view.ScaleGestureDetector;

final class ScaleForwarder extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final GestureHandler owner;

    ScaleForwarder(GestureHandler gestureHandler) {
        this.owner = gestureHandler;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return owner.listener.onZoom(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return owner.listener.onScaleBegin();
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        owner.listener.onScaleEnd();
    }
}
