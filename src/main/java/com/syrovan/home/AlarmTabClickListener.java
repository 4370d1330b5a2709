/*
 * A tap on the alarm tab header switches MessageFragment to tab 0, which starts a load the first
 * time the tab is shown.
 */
package com.syrovan.home;

import android.view.View;

final class AlarmTabClickListener implements View.OnClickListener {
	final MessageFragment owner;
	AlarmTabClickListener(MessageFragment o) {
		owner = o;
	}
	@Override
	public final void onClick(View v) {
		owner.switchTab(0);
	}
}
