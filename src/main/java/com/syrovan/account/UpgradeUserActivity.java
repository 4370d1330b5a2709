/*
 * First step of upgrading an old account to a mobile-number login. It receives the old user name
 * and password as intent extras, reads a mobile number, checks it locally and asks
 * DeviceController whether it is already registered. initView installs UpgradeUserHandler, and
 * oldUser, oldPassword, mobile and errorPrompt are package-private so that handler can reach them.
 * Both the on-screen back button and the device back key lead to LoginActivity.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home.LoginActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.RegexValidator;

/**
 * 描述：账号升级
 */

public class UpgradeUserActivity extends HMActivity implements View.OnClickListener {
	private EditText mobileInput = null;
	private ImageView backButton = null;
	private Button nextButton = null;
	LoadingDialog loadingDialog = null;
	private String defaultText = "";
	
	String oldUser = "";
	String mobile = "";
	String oldPassword = "";
	TextView errorPrompt = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_user_activity);
		mobileInput = (EditText) this.findViewById(R.id.ed_upgrade_moblie);
		backButton = (ImageView) this.findViewById(R.id.upgrade_user_back);
		nextButton = (Button) this.findViewById(R.id.ib_upgrade_user_next);
		errorPrompt = (TextView) this.findViewById(R.id.tv_upgrade_mobile_prompt);
		
		// 监听按钮点击
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// 手机号的输入类型
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER);
		
		loadingDialog = new LoadingDialog(UpgradeUserActivity.this, false);
		
		//取得要升级的旧账号和密码
		Intent intent = getIntent();
		// These keys match the extras UpgradeUserCodeActivity puts when going back, so the old
		// account survives the round trip.
		oldUser = intent.getStringExtra("upgrade_old_user");
		oldPassword = intent.getStringExtra("upgrade_old_pwd");
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_upgrade_user_next: {
			// Hidden first; a failing check makes it visible with its own text and breaks before
			// the request.
			errorPrompt.setVisibility(View.GONE);
			mobile = mobileInput.getText().toString().trim();

			if (mobile.equals("")) { // 手机号码为空
				errorPrompt.setVisibility(View.VISIBLE);
				errorPrompt.setText(R.string.register_mobile_input_no);
				break;
			} else if (!RegexValidator.isValidPhone(mobile)) { // 手机号码无效
				errorPrompt.setVisibility(View.VISIBLE);
				errorPrompt.setText(R.string.register_mobile_no_invalid);
				break;
			}

			// 账号升级是联网操作,异步等待代码
			loadingDialog.show();
			DeviceController.getInstance().checkMobileExists(mobile);
			
			break;
		}
		
		case R.id.upgrade_user_back: {
			Intent intent = new Intent();
			intent.setClass(UpgradeUserActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		
		}
		
	}
	
	@Override
	public final String getPageName() {
		return "账号升级";
	}
	
	@Override
	public final void initView() {
			observer.handler = new UpgradeUserHandler(this);
	
	}
	
	// 拦截监听手机/平板返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The key is still passed to super below, so the default back handling runs after
		// LoginActivity is started.
		case KeyEvent.KEYCODE_BACK:
			// 返回登录页面
			Intent intent = new Intent();
			intent.setClass(UpgradeUserActivity.this, LoginActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}
