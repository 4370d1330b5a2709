package com.syrovan.more;

import android.view.View;

/**
 * Every click is passed to dismiss() on the activity held in NewDates.
 */
final class ImageShowAltListener implements android.view.View.OnClickListener {

	final ImageShowActivity NewDates;

	ImageShowAltListener(final ImageShowActivity NewDates) {
		this.NewDates = NewDates;
		
	}
	
	@Override
	public final void onClick(final View handler1) {

		this.NewDates.dismiss();
	}
}
