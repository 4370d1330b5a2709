/*
 * Spring listener that animates the toggle button. Each spring update derives the spot position,
 * line width and current colour from the spring value, then asks the button to redraw.
 */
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
	public final void onSpringUpdate(Spring spring) {
		double value = spring.getCurrentValue();
		// The spot follows value between spotMinX and spotMaxX, while line width and colour below use
		// 1 - value and move the opposite way.
		this.toggleButton.spotX = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, this.toggleButton.spotMinX, this.toggleButton.spotMaxX);
		// At value 1 the width is 10, and at value 0 it is maxLineWidth.
		this.toggleButton.lineWidth = (float) SpringUtil.mapValueFromRangeToRange(1.0D - value, 0, 1, 10.0D, this.toggleButton.maxLineWidth);
		int onBlue = Color.blue(this.toggleButton.onColor);
		int onRed = Color.red(this.toggleButton.onColor);
		int onGreen = Color.green(this.toggleButton.onColor);
		int offBlue = Color.blue(this.toggleButton.offColor);
		int offRed = Color.red(this.toggleButton.offColor);
		int offGreen = Color.green(this.toggleButton.offColor);
		// Channels blend separately: value 1 gives onColor and value 0 gives offColor.
		int blue = (int) SpringUtil.mapValueFromRangeToRange(1.0D - value, 0, 1, onBlue, offBlue);
		int red = (int) SpringUtil.mapValueFromRangeToRange(1.0D - value, 0, 1, onRed, offRed);
		int green = (int) SpringUtil.mapValueFromRangeToRange(1.0D - value, 0, 1, onGreen, offGreen);
		// A spring can overshoot, so clamping is needed. At value 1.1 with an on red of 250 and an
		// off red of 0, red maps to 275 and is held at 255.
		int clampedBlue = (int) SpringUtil.clamp(blue, 0, 255);
		int clampedRed = (int) SpringUtil.clamp(red, 0, 255);
		int clampedGreen = (int) SpringUtil.clamp(green, 0, 255);
		this.toggleButton.currentColor = Color.rgb(clampedRed, clampedGreen, clampedBlue);
		// postInvalidate only schedules the redraw and may be called off the UI thread.
		this.toggleButton.postInvalidate();
	}
}
