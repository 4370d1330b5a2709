/*
 * Wires the cloud viewer's delete button to the activity's deleteDialog and passes this object
 * into both the confirm listener and the cancel listener it creates.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Click handler that opens the delete confirmation for the current cloud item.
 */
final class DeleteClickListener implements android.view.View.OnClickListener
{
	/**
	 * Read on each click, so the dialog used is whichever one the activity holds at that moment.
	 */
	final RemoteImgCloudShowActivity activity;

	DeleteClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView)
	{
		// Show and the two setters run together in one UI-thread click, so both listeners are in
		// place before the user can tap either button.
		this.activity.deleteDialog.show();
		// Fresh confirm and cancel listeners are attached each time the dialog is shown.
		this.activity.deleteDialog.setOkListener(new DeleteConfirmClickListener(this));
		this.activity.deleteDialog.setCancelListener(new CancelClickListener(this));
	}
}
