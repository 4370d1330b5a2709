/*
 * Drives the cloud viewer's play button through the activity's canPlay flag and two static methods
 * of RemoteImgCloudShowActivity.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * Play button: while canPlay is set a tap starts playback; after that taps pause or resume it.
 */
final class PlayPauseClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	PlayPauseClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView)
	{
		// When canPlay is false, the tap pauses or resumes the open playback and canPlay stays false.
		if (this.activity.canPlay) {
			// canPlay is cleared before playback starts, so a second tap during startup goes to
			// the pause/resume branch rather than starting again.
			this.activity.canPlay = false;
			RemoteImgCloudShowActivity.startPlayback(this.activity);
			return;
		}

		RemoteImgCloudShowActivity.postPlaybackControl(this.activity);
	}
}
