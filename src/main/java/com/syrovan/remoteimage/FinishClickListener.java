/*
 * Click handler that closes the cloud image viewer and reports RESULT_OK to whichever activity
 * started it for a result.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	FinishClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView)
	{
		// Set before finish so the caller receives it.
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
