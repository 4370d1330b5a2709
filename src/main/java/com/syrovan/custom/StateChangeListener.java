/*
 * Callback that receives an on or off state as a boolean.
 */
package com.syrovan.custom;

public abstract interface StateChangeListener {
	public abstract void onStateChanged(boolean isOn);
}
