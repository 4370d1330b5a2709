/*
 * Runnable built from a PageChangeListener that sets its activity's playback view to GONE, so the
 * view also gives up its layout space.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Hides the playback view, leaving the pager visible.
 */
final class HidePlaybackRunnable implements Runnable
{
	final PageChangeListener parent;

	HidePlaybackRunnable(PageChangeListener paramPageChangeListener)
	{
		this.parent = paramPageChangeListener;
	}

	public final void run() {
		this.parent.activity.playbackContent.setVisibility(View.GONE);
	}
}
