/*
 * Collects a mobile number, an optional nickname and a password for a new account, checks them
 * locally and starts the asynchronous registration chain. Checks run in a fixed order (mobile,
 * nickname, password), and the first failure writes its message into errorPrompt and stops. When
 * all pass, checkMobileExists is called and the loading dialog is shown. The replies reach the
 * RegisterHandler that initView installs, which reads this activity's mobile, nickname, password,
 * errorPrompt and loadingDialog.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.HMEditText;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home.LoginActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.DateUtils2;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.RegexValidator;

public class RegisterActivity extends HMActivity implements View.OnClickListener {
	private Button nextButton = null;
	private HMEditText nicknameInput = null;
	private HMEditText passwordInput = null;
	private ImageView backButton = null;
	/**
	 * Package-private, like the fields below and loadingDialog, because RegisterHandler writes to
	 * errorPrompt and reads the trimmed values from the last Next click.
	 */
	TextView errorPrompt = null;
	String mobile = null;
	String nickname = null;
	String password = null;

	private EditText mobileInput = null;
	LoadingDialog loadingDialog = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back: {
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
			break;
		case R.id.ib_register_next: {
			mobile = mobileInput.getText().toString().trim();
			nickname = nicknameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();

			// Clears the old message first; each failing check below sets its own text and breaks
			// out of the switch, so no request is sent.
			errorPrompt.setText("");

			if (mobile.equals("")) {
				errorPrompt.setText(R.string.register_mobile_input_no);
				break;
			} else if (!RegexValidator.isValidPhone(mobile)) {
				errorPrompt.setText(R.string.register_mobile_no_invalid);
				break;
			}

			if (nickname.equals("")) { // 注册时不填写用户名，默认用户名为手机号
				// A blank nickname field therefore sends the mobile number as the nickname to the
				// nickname check and the captcha request.
				nickname = mobile;
			} else {
				if (!RegexValidator.isValidUsername(nickname)) {
					errorPrompt.setText(R.string.register_invalid_nickname);
					break;
				} else if (DateUtils2.containsSpace(nickname)) {
					errorPrompt.setText(R.string.register_pwd_has_space);
					break;
				}
			}

			if (password.equals("")) {
				errorPrompt.setText(R.string.register_no_pwd);
				break;
			} else if (password.length() < 6) {
				errorPrompt.setText(R.string.register_invalid_pwd);
				break;
			} else if (DateUtils2.containsSpace(password)) {
				errorPrompt.setText(R.string.register_pwd_has_space);
				break;
			} else if (!RegexValidator.isValidPassword(password)) {
				errorPrompt.setText(R.string.register_invalid_pwd);
				break;
			}

			// 注册是联网操作,异步等待代码
			DeviceController.getInstance().checkMobileExists(mobile);

			// The dialog stays up until RegisterHandler dismisses it on a failed check or once the
			// code request is answered.
			loadingDialog.show();

			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mobileInput = (EditText) this.findViewById(R.id.et_register_mobile);
		nicknameInput = (HMEditText) this.findViewById(R.id.et_register_nickname);
		passwordInput = (HMEditText) this.findViewById(R.id.et_register_pwd);
		errorPrompt = (TextView) this.findViewById(R.id.tv_register_error_prompt);

		backButton = (ImageView) findViewById(R.id.register_back);
		nextButton = (Button) findViewById(R.id.ib_register_next);

		// 监听控件点击
		mobileInput.setOnClickListener(this);
		nicknameInput.setOnClickListener(this);
		passwordInput.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		loadingDialog = new LoadingDialog(RegisterActivity.this, false);

		// 手机号和密码的输入类型
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER);
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public final String getPageName() {
		return "注册页面";
	}

	@Override
	public final void initView() {
		observer.handler = new RegisterHandler(this);
	}
}
