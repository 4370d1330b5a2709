/*
 * Runnable built from the SD delete confirm listener that swaps the activity's visible view from
 * playback back to the pager.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Switches from the SD playback view back to the pager.
 */
final class HideSdPlaybackRunnable implements Runnable
{
	final SdDeleteConfirmClickListener parent;

	HideSdPlaybackRunnable(SdDeleteConfirmClickListener paramSdDeleteConfirmClickListener)
	{
		this.parent = paramSdDeleteConfirmClickListener;
	}

	public final void run() {
		this.parent.parent.activity.playbackContent.setVisibility(View.GONE);
		// Both views are set in one run, so afterwards exactly one of the two is visible.
		this.parent.parent.activity.viewPager.setVisibility(View.VISIBLE);
	}
}
