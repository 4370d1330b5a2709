/*
 * Shows a fixed policy layout whose back image is wired to a CloudPolicyFinishListener that holds
 * this activity.
 */
package com.syrovan.setting;

import android.app.Activity;
import android.os.Bundle;

import com.syrovan.client.R;

public class CloudPolicy extends Activity
{


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_policy);
		findViewById(R.id.iv_cloudpolicy_back)
				.setOnClickListener(new CloudPolicyFinishListener(this));
	}

}
