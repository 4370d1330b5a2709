/*
 * TextView that paints a red circle with a white count after its own text; setBadgeCount stores
 * the count and invalidates, so onDraw repaints.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label (its text comes from the layout) with an optional unread badge at its top right.
 */
public class HMTitle extends TextView {
	private int badgeCount = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HMTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** colorRes is a colour resource id. */
	public final void setTitleColor(int colorRes) {
		setTextColor(getResources().getColor(colorRes));
	}

	/** A count above 0 shows the badge; 0 or less hides it. */
	public final void setBadgeCount(int count) {
		badgeCount = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (badgeCount <= 0)
			return;
		// Counts above 99 show as 99+.
		String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
		float size = getTextSize() * 0.7f;
		paint.setTextSize(size);
		// The radius is 0.7 of the larger of the badge text size and the text width; with a text
		// size of 40, size is 28, and a one-digit count gives a radius of 19.6.
		float radius = Math.max(size, paint.measureText(text)) * 0.7f;
		float textRight = (getWidth() + getPaint().measureText(getText().toString())) / 2;
		// Placed just right of the centred label, but kept inside the right edge.
		float cx = Math.min(textRight + radius, getWidth() - radius);
		float cy = Math.max(radius, getHeight() / 2f - getTextSize());
		paint.setColor(Color.RED);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, cx, cy + size / 3, paint);
	}
}
