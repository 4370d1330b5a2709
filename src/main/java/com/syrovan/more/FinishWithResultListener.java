/*
 * Sets RESULT_OK on the image viewer and finishes it, so LocalImgActivity.onActivityResult takes
 * its refresh path.
 */
package com.syrovan.more;

import android.app.Activity;
import android.view.View;

final class FinishWithResultListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	FinishWithResultListener(final ImageShowActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public final void onClick(final View v) {
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
