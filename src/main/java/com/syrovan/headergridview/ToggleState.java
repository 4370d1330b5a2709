/*
 * Holds an on/off flag, initially off, together with the index given at construction.
 */
package com.syrovan.headergridview;

public final class ToggleState {
	public ToggleState(int index) {
		this.index = index;
	}
	private boolean enabled = false;
	private int index;

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
