/*
 * Sets the play button's icon from playing: the pause icon while a recording plays, and the play
 * icon otherwise.
 */
package com.syrovan.more;

import com.syrovan.client.R;

final class UpdatePlayIconRunnable implements Runnable {
	final ImageShowActivity activity;

	UpdatePlayIconRunnable(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.playing) {
			activity.playLocalButton.setImageResource(R.drawable.video_icon_pause);
		} else {
			activity.playLocalButton.setImageResource(R.drawable.video_icon_play);
		}
	}
}
