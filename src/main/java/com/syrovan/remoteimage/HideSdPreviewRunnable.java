/*
 * Posted on the SD activity's handler at each page change; it hides the playback content so the
 * newly selected page is what shows.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class HideSdPreviewRunnable implements Runnable
{
	final SdPageChangeListener parent;

	HideSdPreviewRunnable(SdPageChangeListener paramSdPageChangeListener)
	{
		this.parent = paramSdPageChangeListener;
	}

	public final void run()
	{
		this.parent.activity.playbackContent.setVisibility(View.GONE);
	}
}
