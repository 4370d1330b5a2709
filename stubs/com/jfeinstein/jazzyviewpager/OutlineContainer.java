package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for JazzyViewPager's OutlineContainer: the frame a page may be wrapped in. */
public class OutlineContainer extends FrameLayout {

	/**
	 * A plain FrameLayout: JazzyViewPager's own class also draws an outline around the page.
	 */
	public OutlineContainer(Context context) {
		super(context);
	}
}
