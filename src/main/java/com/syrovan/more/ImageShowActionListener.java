package com.syrovan.more;

import android.view.View;

/**
 * Every click is passed to the activity's togglePause().
 */
final class ImageShowActionListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	ImageShowActionListener(final ImageShowActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public final void onClick(final View handler1) {

		this.activity.togglePause();
	}
}
