/*
 * Shows a static account page whose back icon gets a BackClickListener built with this activity.
 */
package com.syrovan.home;

import android.app.Activity;
import android.os.Bundle;

import com.syrovan.client.R;

public class MyWeiXinAccount extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_account);
		
		findViewById(R.id.iv_weixin_back).setOnClickListener(new BackClickListener(MyWeiXinAccount.this));
	}
	
}
