package com.syrovan.remoteimage;

import android.view.View;

/**
 * Closes the activity with a result.
 */
final class FinishClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	FinishClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView)
	{
		// -1 is Activity.RESULT_OK, set before finish so the caller receives it.
		this.activity.setResult(-1);
		this.activity.finish();
	}
}
