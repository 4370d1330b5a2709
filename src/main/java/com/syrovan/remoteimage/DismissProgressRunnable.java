package com.syrovan.remoteimage;

/**
 * Closes the delete dialog.
 */
final class DismissProgressRunnable implements Runnable
{
	final SdDeleteConfirmClickListener parent;

	DismissProgressRunnable(SdDeleteConfirmClickListener paramSdDeleteConfirmClickListener)
	{
		this.parent = paramSdDeleteConfirmClickListener;
	}

	public final void run() {
		this.parent.parent.activity.deleteDialog.dismiss();
	}
}
