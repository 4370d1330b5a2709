package com.syrovan.more;

import android.view.View;

final class ToggleViewListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	ToggleViewListener(final ImageShowActivity activity)
	{
		this.activity = activity;	
	}
	
	@Override
	public final void onClick(final View v) {

		// The systemUiShown flag is cleared before hideSystemUi() is called, so the next click
		// goes to showSystemUi(), which sets it again.
		if (this.activity.systemUiShown) {

			this.activity.systemUiShown = false;
			this.activity.hideSystemUi();

		} else {

			this.activity.showSystemUi();
		}
	}
}
