/*
 * Custom switch whose look follows a Rebound spring moving between 0 (off) and 1 (on);
 * ToggleAnimationListener receives each spring update along with this view. toggle animates and
 * notifies, while turnOn and turnOff jump the spring straight to its end without notifying.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * Switch drawn as a rounded track with a round spot. A tap flips it and tells the state listener;
 * turnOn/turnOff set the state quietly (pages use them to show a result).
 */
public class HMToggleButton extends View {
	/**
	 * spotMinX and spotMaxX bound the spot's centre, one radius in from each end; spotX, lineWidth
	 * and currentColor are what onDraw paints, and they are never assigned in this class.
	 */
	float spotMinX, spotMaxX, spotX, maxLineWidth, lineWidth;
	int onColor = Color.parseColor("#4EBB7F"), offColor = Color.parseColor("#DADBDA");
	int currentColor = offColor;
	private boolean open = false;
	private StateChangeListener stateListener;
	private final Spring spring;
	private final ToggleAnimationListener animator = new ToggleAnimationListener(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public HMToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		spring = SpringSystem.create().createSpring();
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		spring.addListener(animator);
		setOnClickListener(new ToggleClickListener(this));
	}

	public final boolean isOpen() {
		return open;
	}

	/** Flips the state with the spring and tells the listener. */
	public final void toggle() {
		open = !open;
		spring.setEndValue(open ? 1 : 0);
		if (stateListener != null)
			stateListener.onStateChanged(open);
	}

	public final void turnOn() {
		setState(true);
	}

	public final void turnOff() {
		setState(false);
	}

	private void setState(boolean on) {
		open = on;
		// setCurrentValue jumps without animating, and the state listener is not called.
		spring.setCurrentValue(on ? 1 : 0);
	}

	public final void setOnToggleListener(StateChangeListener listener) {
		stateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For a view 100 wide and 40 high: radius 20, a spot-centre range of 20 to 80, and
		// maxLineWidth 40.
		float radius = h / 2f;
		spotMinX = radius;
		spotMaxX = w - radius;
		maxLineWidth = h;
		// Pushes the current spring value through the listener, so the drawing fits the new size
		// at once.
		animator.onSpringUpdate(spring);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		// A disabled switch is drawn faded.
		int alpha = isEnabled() ? 255 : 110;
		paint.setColor(currentColor);
		paint.setAlpha(alpha);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The inner face shrinks as the switch opens, leaving the coloured track.
		float inner = lineWidth / 2f - 2;
		if (inner > 1) {
			rect.set(spotX - inner, radius - inner, getWidth() - radius + inner, radius + inner);
			paint.setColor(Color.WHITE);
			canvas.drawRoundRect(rect, inner, inner, paint);
		}
		paint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
		// The spot's radius is 2 less than the track's, leaving a 2px ring of track around it.
		canvas.drawCircle(spotX, radius, radius - 2, paint);
	}
}
