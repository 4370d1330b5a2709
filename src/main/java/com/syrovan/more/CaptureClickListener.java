/*
 * Forwards taps on ImageShowActivity's capture button to capture(), which itself ignores taps when
 * no playback is open or when a tap comes as a double click.
 */
package com.syrovan.more;

import android.view.View;

/**
 * Every click is passed to the activity's capture().
 */
final class CaptureClickListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	CaptureClickListener(final ImageShowActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(final View v) {

		this.activity.capture();
	}
}
