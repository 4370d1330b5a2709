/*
 * A tap on the system tab header switches MessageFragment to tab 1, which starts a load the first
 * time the tab is shown.
 */
package com.syrovan.home;

import android.view.View;

final class SystemTabClickListener implements View.OnClickListener {
	final MessageFragment owner;
	SystemTabClickListener(MessageFragment o) {
		owner = o;
	}
	@Override
	public final void onClick(View v) {
		owner.switchTab(1);
	}

}
