package com.syrovan.remoteimage;

import android.view.View;

/**
 * Closes the delete dialog without deleting anything.
 */
final class CancelClickListener implements android.view.View.OnClickListener
{
	final OptionsClickListener parent;

	CancelClickListener(OptionsClickListener paramOptionsClickListener)
	{
		this.parent = paramOptionsClickListener;
	}

	public final void onClick(View paramView) {
		this.parent.activity.deleteDialog.dismiss();
	}
}
