/*
 * Builds the About screen: onCreate inflates the layout, then gives each tappable view a listener
 * that holds this activity. The back view, the logo, the see1000 row and the feedback row lead
 * onward from there.
 */
package com.syrovan.more;

import android.os.Bundle;

import com.syrovan.client.R;
import com.syrovan.utility.HMActivity;

/**
 * "About" page of the More tab: the app, a row to the see1000 page and a row to the feedback
 * page.
 */
public class AboutActivity extends HMActivity {

	@Override
	public final String getPageName() {
		return "关于";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Each listener keeps this activity as its context.
		findViewById(R.id.about_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.iv_about_logo).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.rl_about_see1000).setOnClickListener(new OpenAboutListener(this));
		findViewById(R.id.rl_about_feedback).setOnClickListener(new OpenFeedBackListener(this));
	}
}
