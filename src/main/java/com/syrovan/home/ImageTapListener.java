/*
 * A tap anywhere on the photo calls the activity's onBackPressed, the same path as pressing the
 * back key.
 */
package com.syrovan.home;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class ImageTapListener implements
		PhotoViewAttacher.OnViewTapListener {
	
	final ImagePagerActivity activity;

	ImageTapListener(ImagePagerActivity a) {
		activity = a;
	}

	@Override
	public final void onViewTap(View view, float x, float y) {
		activity.onBackPressed();
	}
}
