/*
 * ImageView that reports its measured width and height to an optional SizeCallback after every
 * measure pass.
 */
package com.syrovan.headergridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	private SizeCallback sizeCallback;

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSizeCallback(SizeCallback sizeCallback) {
		this.sizeCallback = sizeCallback;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The callback runs after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
		// already hold the new values; it may fire several times per layout.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (null != sizeCallback) {
			sizeCallback.onMeasured(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
