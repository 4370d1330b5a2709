/*
 * Runnable that closes the delete dialog of the activity reached through the confirm listener's
 * parent.
 */
package com.syrovan.remoteimage;

/**
 * Closes the delete dialog.
 */
final class DismissDeleteDialogRunnable implements Runnable
{
	final SdDeleteConfirmClickListener parent;

	DismissDeleteDialogRunnable(SdDeleteConfirmClickListener paramSdDeleteConfirmClickListener)
	{
		this.parent = paramSdDeleteConfirmClickListener;
	}

	public final void run() {
		this.parent.parent.activity.deleteDialog.dismiss();
	}
}
