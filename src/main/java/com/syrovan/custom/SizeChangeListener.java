/*
 * Callback that receives a new width and height in one call.
 */
package com.syrovan.custom;

public abstract interface SizeChangeListener {
	public abstract void onSizeChanged(int width, int height);
}
