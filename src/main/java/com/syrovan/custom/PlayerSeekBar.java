/*
 * A SeekBar whose thumb can't be dragged but can still show a position set from code.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that ignores all touch events.
 */
public class PlayerSeekBar extends SeekBar {


    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false leaves each touch unhandled, so the bar doesn't react and the event goes
     * back to the parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
