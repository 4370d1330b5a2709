package com.syrovan.more;

import android.view.View;

final class ToggleViewListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	ToggleViewListener(final ImageShowActivity activity)
	{
		this.activity = activity;	
	}
	
	@Override
	public final void onClick(final View handler1) {

		// The ready flag is cleared before ready() is called, so the next click goes to go()
		// unless ready() sets it again.
		if (this.activity.ready) {

			this.activity.ready = false;
			this.activity.ready();

		} else {

			this.activity.go();
		}
	}
}
