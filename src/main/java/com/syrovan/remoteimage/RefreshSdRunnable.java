package com.syrovan.remoteimage;

/**
 * Runs loadCurrentImage on whichever thread's handler it is posted to.
 */
final class RefreshSdRunnable implements Runnable
{
	final RemoteImgSDShowActivity activity;

	RefreshSdRunnable(RemoteImgSDShowActivity paramRemoteImgSDShowActivity)
	{
		this.activity = paramRemoteImgSDShowActivity;
	}

	public final void run()
	{
		RemoteImgSDShowActivity.loadCurrentImage(this.activity);
	}
}
