/*
 * Cancel button of the logout dialog: it closes the dialog held in MoreFragment.logoutDialog and
 * changes nothing else.
 */
package com.syrovan.home;

import android.view.View;

final class LogoutCancelListener implements
		View.OnClickListener {
	final MoreFragment owner;
	LogoutCancelListener(MoreFragment o) {
		owner = o;
	}
	@Override
	public final void onClick(View v) {
		owner.logoutDialog.dismiss();
	}
}
