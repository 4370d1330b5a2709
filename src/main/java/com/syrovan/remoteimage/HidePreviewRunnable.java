/*
 * Posted by the cloud delete confirmation before the web service call. It hides the playback
 * content and shows the pager again, so the pager fills the screen while the item is deleted.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class HidePreviewRunnable implements Runnable
{
	final DeleteConfirmClickListener parent;

	HidePreviewRunnable(DeleteConfirmClickListener paramDeleteConfirmClickListener)
	{
		this.parent = paramDeleteConfirmClickListener;
	}

	public final void run()
	{
		this.parent.parent.activity.playbackContent.setVisibility(View.GONE);
		this.parent.parent.activity.pager.setVisibility(View.VISIBLE);
	}
}
