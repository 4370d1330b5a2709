package com.syrovan.custom;

import android.graphics.Color;

import b.a.a.a.a.a.a.g;
import b.a.a.a.a.a.a.h;
import b.a.a.a.a.a.a.n;

final class ToggleAnimationListener extends g {
	final HMToggleButton toggleButton;

	ToggleAnimationListener(HMToggleButton toggleButton) {
		this.toggleButton = toggleButton;
	}

	@Override
	public final void a(h springSystem) {
		double d1 = springSystem.b();
		// The spot follows d1 between spotMinX and spotMaxX, while line width and colour below use
		// 1 - d1 and move the opposite way.
		float f = (float) n.a(d1, this.toggleButton.spotMinX, this.toggleButton.spotMaxX);
		this.toggleButton.spotX = f;
		float f1 = (float) n.a(1.0D - d1, 10.0D, this.toggleButton.maxLineWidth);
		this.toggleButton.lineWidth = f1;
		int i = Color.blue(this.toggleButton.onColor);
		int j = Color.red(this.toggleButton.onColor);
		int k = Color.green(this.toggleButton.onColor);
		int l = Color.blue(this.toggleButton.offColor);
		int i1 = Color.red(this.toggleButton.offColor);
		int j1 = Color.green(this.toggleButton.offColor);
		int k1 = (int) n.a(1.0D - d1, i, l);
		int l1 = (int) n.a(1.0D - d1, j, i1);
		int i2 = (int) n.a(1.0D - d1, k, j1);
		int j2 = n.a(k1);
		int k2 = n.a(l1);
		int l2 = n.a(i2);
		// k2 holds red, l2 green and j2 blue, so they go in Color.rgb order.
		this.toggleButton.currentColor = Color.rgb(k2, l2, j2);
		// postInvalidate lets the redraw be requested off the UI thread.
		this.toggleButton.postInvalidate();
	}
}
