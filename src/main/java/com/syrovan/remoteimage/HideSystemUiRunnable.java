/*
 * Sets the full-screen system UI flag on the imageshow view of the cloud viewer, which hides the
 * status bar, on whichever thread's handler it is posted to.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.client.R;

final class HideSystemUiRunnable implements Runnable
{
	final RemoteImgCloudShowActivity activity;

	HideSystemUiRunnable(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void run()
	{
		this.activity.findViewById(R.id.imageshow).setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
