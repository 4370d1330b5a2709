/*
 * Hides the viewer's playback content and shows its image pager. DeleteImageListener posts it to
 * the viewer's handler before deleting anything.
 */
package com.syrovan.more;

import android.view.View;

final class UpdateViewsRunnable implements Runnable {

	final DeleteImageListener parent;

	UpdateViewsRunnable(final DeleteImageListener parent)
	{
		this.parent = parent;
		
	}
	
	@Override
	public final void run() {

		this.parent.parent.activity.playbackContent.setVisibility(View.GONE);
		this.parent.parent.activity.viewPager.setVisibility(View.VISIBLE);
	}
}
