/*
 * Cancel button handler for the cloud delete dialog. It only dismisses the dialog, leaving
 * playback and the record list untouched.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener
{
	final DeleteClickListener parent;

	CancelClickListener(DeleteClickListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(View paramView) {
		this.parent.activity.deleteDialog.dismiss();
	}
}
