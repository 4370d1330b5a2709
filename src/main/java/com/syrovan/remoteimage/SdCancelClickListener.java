/*
 * Cancel button handler for the SD delete dialog. It only dismisses the dialog, leaving playback
 * and downloadRecords untouched.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class SdCancelClickListener
implements android.view.View.OnClickListener
{
	final SdDeleteClickListener parent;

	SdCancelClickListener(SdDeleteClickListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(View paramView)
	{
		this.parent.activity.deleteDialog.dismiss();
	}
}
