/*
 * Shows one image, given by the url extra, in a zoomable PhotoView. The image is loaded through
 * the app-wide Universal Image Loader instance, and the progress bar is handed to the loading
 * listener.
 */
package com.syrovan.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerActivity extends Activity {

	String imageUrl = null;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_image);

		Bundle bundle = getIntent().getExtras();
		assert bundle != null;
		imageUrl = bundle.getString("url");
		int pagerPosition = bundle.getInt("position", 0);

		if (savedInstanceState != null) {
			// A saved state overrides the position extra.
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		// The options reset the view before loading, cache on disk and scale to the exact view
		// size. They also decode as RGB_565 at 2 bytes per pixel, honour EXIF orientation and fade
		// the image in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		PhotoView mImageView = (PhotoView) findViewById(R.id.message_zoom_image);
		ProgressBar mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mImageView.setOnViewTapListener(new ImageTapListener(this));
		HomeApplication.imageLoader.displayImage(imageUrl, mImageView,
				displayOptions, new ImageLoadingProgressListener(this,
						mLoadingView));
	}
}
