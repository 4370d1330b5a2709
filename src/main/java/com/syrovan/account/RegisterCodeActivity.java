/*
 * Second registration step: shows the mobile number, lets the user submit the received code or ask
 * for a new one, and runs a 60-second resend countdown. The mobile number, nickname and password
 * arrive as intent extras that RegisterHandler puts under mobileNo, nickName and pwd. A Timer runs
 * CountdownTask once a second. That task lowers countdown, posts message 709 to the handler that
 * initView installs, and stops the timer at zero. Code submission and resend both go through
 * DeviceController while the loading dialog is shown.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterCodeActivity extends HMActivity implements View.OnClickListener {

	private TextView mobileText = null;
	private EditText codeInput = null;
	private Button finishButton;
	private ImageView backButton = null;
	Button resendButton = null;
	TextView resendTimeText = null;
	boolean countdownEnabled = true;
	LoadingDialog loadingDialog = null;

	TextView errorPrompt = null;
	RelativeLayout getCodeLayout = null;

	String mobileNo = null;
	private String nickName = null;
	String password = null;

	/**
	 * Seconds left before resending is offered; CountdownTask lowers it from the timer's thread,
	 * one step per tick.
	 */
	int countdown = 60;

	/**
	 * CountdownTask cancels this timer and sets it to null when countdown hits 0, which is why
	 * onCreate checks for null.
	 */
	Timer timer = new Timer();
	private TimerTask countdownTask = new CountdownTask(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_register_finish: {
			String code = codeInput.getText().toString().trim();

			// Hidden first and shown again only if the code check fails.
			errorPrompt.setVisibility(View.GONE);

			// Any code under 6 characters, empty included, shows register_wrong_code and nothing
			// is sent.
			if (code.equals("") || code.length() < 6) {
				errorPrompt.setText(R.string.register_wrong_code);
				errorPrompt.setVisibility(View.VISIBLE);
				break;
			}

			DeviceController.getInstance().registerByMobileAsync(mobileNo, nickName, password, code);

			loadingDialog.show();
			break;
		}
		case R.id.btn_re_send: {
			// Shows the countdown area again and hides the resend button while a new code is
			// requested.
			getCodeLayout.setVisibility(View.VISIBLE);
			resendButton.setVisibility(View.GONE);

			// 注册是联网操作,异步等待代码
			DeviceController.getInstance().requestCaptchaAsync(nickName, mobileNo);
			loadingDialog.show();

			break;
		}
		case R.id.btn_register_vertify_back: {
			Intent intent = new Intent();
			// Returns to the first form, which starts with empty fields, and finishes this page.
			intent.setClass(RegisterCodeActivity.this, RegisterActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_vertify);
		mobileText = (TextView) this.findViewById(R.id.tv_register_mobile);

		codeInput = (EditText) this.findViewById(R.id.et_register_code);
		finishButton = (Button) this.findViewById(R.id.ib_register_finish);
		backButton = (ImageView) this.findViewById(R.id.btn_register_vertify_back);
		resendButton = (Button) this.findViewById(R.id.btn_re_send);
		resendTimeText = (TextView) this.findViewById(R.id.tv_register_mobile_res_time);
		errorPrompt = (TextView) this.findViewById(R.id.tv_register_code_prompt);

		getCodeLayout = (RelativeLayout) this.findViewById(R.id.rl_register_mobile_get_code);

		// 监听控件点击
		mobileText.setOnClickListener(this);
		codeInput.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);

		resendButton.setVisibility(View.GONE);
		if (countdownEnabled && timer != null) {
			// First tick after 1 s, then every 1 s: starting from 60, the count reaches 0 on the
			// 60th tick, about 60 s in.
			timer.schedule(countdownTask, 1000, 1000);
		}
		loadingDialog = new LoadingDialog(RegisterCodeActivity.this, false);

		// 获取传递过来的手机号码、用户名和密码
		Intent intent = getIntent();
		mobileNo = intent.getStringExtra("mobileNo");
		mobileText.setText(mobileNo);

		nickName = intent.getStringExtra("nickName");
		password = intent.getStringExtra("pwd");
	}


	/** A new code was sent: the resend countdown starts again from 60 seconds. */
	final void onCodeSent() {
		countdown = 60;
		countdownEnabled = true;
	}

	/** The countdown reached 0: the resend button is shown instead. */
	final void onCountdownFinished() {
		countdownEnabled = false;
	}

	@Override
	public final String getPageName() {
		return "注册验证码";
	}


	@Override
	public final void initView() {
		observer.handler = new RegisterCodeHandler(this);
	}
}
