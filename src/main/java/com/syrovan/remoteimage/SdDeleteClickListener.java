/*
 * Wires the SD viewer's delete button to the activity's deleteDialog, passing this object into the
 * confirm listener and the cancel listener it creates.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Opens the delete confirmation for the current SD item.
 */
final class SdDeleteClickListener implements android.view.View.OnClickListener
{
	final RemoteImgSDShowActivity activity;

	SdDeleteClickListener(RemoteImgSDShowActivity paramRemoteImgSDShowActivity)
	{
		this.activity = paramRemoteImgSDShowActivity;
	}

	public final void onClick(View paramView)
	{
		// The dialog is shown first; the two listeners are replaced within the same click, before
		// any button can be tapped.
		this.activity.deleteDialog.show();
		// Fresh confirm and cancel listeners are attached each time the dialog is shown.
		this.activity.deleteDialog.setOkListener(new SdDeleteConfirmClickListener(this));
		this.activity.deleteDialog.setCancelListener(new SdCancelClickListener(this));
	}
}
