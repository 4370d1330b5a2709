package com.syrovan.remoteimage;

import android.view.View;

/**
 * Click handler that toggles between hiding and showing the system UI, using the activity's
 * canPlay flag.
 */
final class ToggleUiClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	ToggleUiClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView)
	{
		// When canPlay is false, the UI is shown and canPlay stays false.
		if (this.activity.canPlay) {
			this.activity.canPlay = false;
			RemoteImgCloudShowActivity.startPlayback(this.activity);
			return;
		}

		RemoteImgCloudShowActivity.postPlaybackControl(this.activity);
	}
}
