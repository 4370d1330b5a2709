/*
 * Keeps ViewPager's paging but not JazzyViewPager's animations. setTransitionEffect ignores its
 * argument, where the library applies the chosen transition while scrolling.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * Stand-in for JazzyViewPager (not served by a registry): a support-v4 ViewPager that keeps the
 * page object of each position, as its adapters register them. The only transition effect is
 * Standard, the plain slide a ViewPager draws.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(Integer.valueOf(position), obj);
	}

	/** The page view registered for a position, or null. */
	public View findViewFromObject(int position) {
		Object obj = objects.get(Integer.valueOf(position));
		if (obj == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == obj || child instanceof OutlineContainer && ((OutlineContainer) child).getChildAt(0) == obj) {
				return child;
			}
		}
		return null;
	}
}
