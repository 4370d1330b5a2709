/*
 * Shows a fixed layout. The only interaction is the back view, whose CloseAboutListener is handed
 * this activity.
 */
package com.syrovan.more;

import android.os.Bundle;

import com.syrovan.client.R;
import com.syrovan.utility.HMActivity;

/**
 * Static page about the see1000 product, opened from AboutActivity.
 */
public class AboutSee1000Activity extends HMActivity {

	@Override
	public final String getPageName() {
		return "关于see1000";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_see1000);

		findViewById(R.id.about_see1000_back).setOnClickListener(new CloseAboutListener(this));
	}
}
