/*
 * Progress bar that is always indeterminate, because the constructor forces that whatever the
 * layout attributes say.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown over a list while it loads.
 */
public class HMProgressBar extends ProgressBar {
	public HMProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
