/*
 * On each click, shows the image viewer's confirmation dialog and attaches fresh button listeners:
 * confirm runs DeleteImageListener, cancel runs DismissClickListener, both given this listener.
 */
package com.syrovan.more;

import android.view.View;

final class ConfirmDialogListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	ConfirmDialogListener(final ImageShowActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(final View v) {
		this.activity.confirmDialog.show();
		this.activity.confirmDialog.setOkListener(new DeleteImageListener(this));
		this.activity.confirmDialog.setCancelListener(new DismissClickListener(this));
	}
}
