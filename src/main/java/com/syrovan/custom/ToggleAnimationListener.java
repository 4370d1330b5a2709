package com.syrovan.custom;

import android.graphics.Color;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

final class ToggleAnimationListener extends SimpleSpringListener {
	final HMToggleButton toggleButton;

	ToggleAnimationListener(HMToggleButton toggleButton) {
		this.toggleButton = toggleButton;
	}

	@Override
	public final void onSpringUpdate(Spring springSystem) {
		double d1 = springSystem.getCurrentValue();
		// The spot follows d1 between spotMinX and spotMaxX, while line width and colour below use
		// 1 - d1 and move the opposite way.
		float f = (float) SpringUtil.mapValueFromRangeToRange(d1, 0, 1, this.toggleButton.spotMinX, this.toggleButton.spotMaxX);
		this.toggleButton.spotX = f;
		float f1 = (float) SpringUtil.mapValueFromRangeToRange(1.0D - d1, 0, 1, 10.0D, this.toggleButton.maxLineWidth);
		this.toggleButton.lineWidth = f1;
		int i = Color.blue(this.toggleButton.onColor);
		int j = Color.red(this.toggleButton.onColor);
		int k = Color.green(this.toggleButton.onColor);
		int l = Color.blue(this.toggleButton.offColor);
		int i1 = Color.red(this.toggleButton.offColor);
		int j1 = Color.green(this.toggleButton.offColor);
		int k1 = (int) SpringUtil.mapValueFromRangeToRange(1.0D - d1, 0, 1, i, l);
		int l1 = (int) SpringUtil.mapValueFromRangeToRange(1.0D - d1, 0, 1, j, i1);
		int i2 = (int) SpringUtil.mapValueFromRangeToRange(1.0D - d1, 0, 1, k, j1);
		int j2 = (int) SpringUtil.clamp(k1, 0, 255);
		int k2 = (int) SpringUtil.clamp(l1, 0, 255);
		int l2 = (int) SpringUtil.clamp(i2, 0, 255);
		// k2 holds red, l2 green and j2 blue, so they go in Color.rgb order.
		this.toggleButton.currentColor = Color.rgb(k2, l2, j2);
		// postInvalidate lets the redraw be requested off the UI thread.
		this.toggleButton.postInvalidate();
	}
}
