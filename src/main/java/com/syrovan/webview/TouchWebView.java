/*
 * Web view subclass that listens to its own touches and hands long presses to a
 * WebViewLongClickListener. Both listeners return false, so neither consumes the events and the
 * web view keeps its usual handling.
 */
package com.syrovan.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public final class TouchWebView extends WebView implements View.OnTouchListener {

    public TouchWebView(Context context) {
        super(context);
        setOnTouchListener(this);
        setOnLongClickListener(longClickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    View.OnLongClickListener longClickListener = new WebViewLongClickListener(TouchWebView.this);

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);
        canvas.restore();
        return ret;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return false;
    }
}
