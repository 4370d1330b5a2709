/*
 * Forwards taps on the playback bar's play button to togglePause, which itself ignores them while
 * no playback is open.
 */
package com.syrovan.more;

import android.view.View;

/**
 * Every click is passed to the activity's togglePause().
 */
final class PlayPauseClickListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	PlayPauseClickListener(final ImageShowActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public final void onClick(final View v) {

		this.activity.togglePause();
	}
}
