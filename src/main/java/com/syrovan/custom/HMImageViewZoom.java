/*
 * Loads the image URL passed in the intent into the zoom view through the app's shared image
 * loader, with a listener that gets this activity.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;

/**
 * Zoomable picture page for the image at extra "url", with a spinner while it loads.
 */
public class HMImageViewZoom extends Activity {
	/**
	 * Package-private, so helpers in this package that are given this activity can reach it.
	 */
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_image);
		loadingView = findViewById(R.id.loading);
		// Disk caching lets a second opening of the same URL skip the download.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.postProcessor(new IdentityBitmapProcessor(this)).build();
		HomeApplication.imageLoader.displayImage(getIntent().getStringExtra("url"),
				(ImageView) findViewById(R.id.message_zoom_image), options, new ImageViewLoadingListener(this));
	}
}
