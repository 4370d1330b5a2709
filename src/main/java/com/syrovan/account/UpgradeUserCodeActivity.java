/*
 * Second step of the account upgrade: shows the mobile number, takes the code sent to it and
 * submits the upgrade, with a resend option behind a countdown. The mobile number, old user name
 * and old password arrive as the extras upgrade_mobile, upgrade_old_user and upgrade_old_pwd. A
 * Timer runs UpgradeUserCodeCountdownTask once a second from 1 s after creation. Both the back
 * button and the device back key return to UpgradeUserActivity with the old account extras and
 * finish this page.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

/**
 * 描述：账号升级验证码页面
 */

public class UpgradeUserCodeActivity extends HMActivity implements  View.OnClickListener {
	private TextView mobileText = null;
	private EditText codeInput = null;
	private Button finishButton;
	private ImageView backButton = null;
	Button  resendButton = null;
	TextView resendTimeText = null;
	boolean countdownEnabled = true;
	LoadingDialog loadingDialog = null;
	
	TextView errorPrompt = null;
	RelativeLayout getCodeLayout = null;
	
	String mobile = null;
	/**
	 * Used only to name the account in a resend request and to be sent back to
	 * UpgradeUserActivity.
	 */
	private String oldUserName = null;
	String oldPassword = null;
	
	int countdown = 60;
        Timer timer = new Timer();
    private TimerTask countdownTask = new UpgradeUserCodeCountdownTask(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_upgrade_finish: {
			String code = codeInput.getText().toString().trim();

			errorPrompt.setText("");
			
			// Any code under 6 characters, empty included, shows register_wrong_code and nothing
			// is sent.
			if (code.equals("") || code.length() < 6) {
				errorPrompt.setText(R.string.register_wrong_code);
				break;
			}

			// 提交验证码进行账号升级
			DeviceController.getInstance().upgradeUserNameAsync(mobile, code);
			loadingDialog.show();
			break;
		}
		case R.id.btn_re_send: {
			// Shows the countdown area and hides the resend button while a new code is requested
			// under the old user name.
			getCodeLayout.setVisibility(View.VISIBLE);
			resendButton.setVisibility(View.GONE);
			
			errorPrompt.setText("");
			
			//重新发送验证码
			DeviceController.getInstance().requestCaptchaAsync(oldUserName, mobile);
			loadingDialog.show();
			
			break;
		}
		case R.id.btn_upgrade_code_back: {
			Intent intent = new Intent();
			intent.setClass(UpgradeUserCodeActivity.this, UpgradeUserActivity.class);
			// UpgradeUserActivity.onCreate reads these keys back, so the old account is not lost
			// on the way back.
			intent.putExtra("upgrade_old_user", oldUserName);
			intent.putExtra("upgrade_old_pwd", oldPassword);
			startActivity(intent);
			finish();
			break;
		}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_mobile_code_activity);
		mobileText = (TextView) this.findViewById(R.id.tv_upgrade_mobile);

		codeInput = (EditText) this.findViewById(R.id.et_upgrade_code);
		finishButton = (Button) this.findViewById(R.id.ib_upgrade_finish);
		backButton = (ImageView) this.findViewById(R.id.btn_upgrade_code_back);
		resendButton = (Button) this.findViewById(R.id.btn_re_send);
		resendTimeText = (TextView) this.findViewById(R.id.tv_upgrade_mobile_time);
		errorPrompt = (TextView) this.findViewById(R.id.tv_upgrade_code_prompt);
		
		getCodeLayout = (RelativeLayout) this.findViewById(R.id.rl_upgrade_mobile_get_code);

		// 监听控件点击
		mobileText.setOnClickListener(this);
		codeInput.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);

		// Starts hidden; the resend click handler above also hides it again after each request.
		resendButton.setVisibility(View.GONE);

		// First tick 1 s after creation, then every 1 s; at this point countdownEnabled is true
		// and timer is non-null, so the task is scheduled.
		if (countdownEnabled && timer != null) {
			timer.schedule(countdownTask, 1000, 1000);
		}
		loadingDialog = new LoadingDialog(UpgradeUserCodeActivity.this, false);

		// 获取传递过来的手机号码、旧密码和旧账号
		Intent intent = getIntent();
		mobile = intent.getStringExtra("upgrade_mobile");
		oldPassword = intent.getStringExtra("upgrade_old_pwd");
		oldUserName = intent.getStringExtra("upgrade_old_user");
		mobileText.setText(mobile);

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
		return "账号升级验证码";
	}
	
	
	@Override
	public final void initView() {
		observer.handler = new UpgradeUserCodeHandler(this);
		
	}
	
	// 拦截监听手机/平板返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 退出当前页面
			Intent intent = new Intent();
			intent.setClass(UpgradeUserCodeActivity.this, UpgradeUserActivity.class);
			intent.putExtra("upgrade_old_user", oldUserName);
			intent.putExtra("upgrade_old_pwd", oldPassword);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

		// finish was already called above, and super still gets the key for its default handling.
		return super.onKeyDown(keyCode, event);
	}

}
