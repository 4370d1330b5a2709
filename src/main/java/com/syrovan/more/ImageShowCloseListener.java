/*
 * Finishes the image viewer with RESULT_OK, so the opening LocalImgActivity rebuilds its sections
 * on return.
 */
package com.syrovan.more;

import android.app.Activity;
import android.view.View;

final class ImageShowCloseListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	ImageShowCloseListener(final ImageShowActivity activity)
	{
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(final View v) {
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
