/*
 * First step of password recovery: reads a mobile number, checks that it is present and well
 * formed, then asks DeviceController whether it exists and shows a loading dialog. initView
 * installs RetrieveMobileHandler as the observer's handler, and the back button opens the login
 * page.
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
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home.LoginActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.RegexValidator;

/**
 * 描述：密码找回手机号输入页面逻辑
 */
public class RetrieveMobileActivity extends HMActivity implements View.OnClickListener {
	private EditText mobileInput = null;
	private ImageView backButton = null;
	private Button nextButton = null;
	LoadingDialog loadingDialog = null;

	/**
	 * After a Next click both fields hold the same trimmed number; they are package-private so
	 * other classes in this package can read them.
	 */
	String mobile = "";
	String inputMobile = "";
	TextView errorPrompt = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_ret_next: {
				// Hidden first; each failing check below makes it visible with its own text and
				// breaks before any request.
				errorPrompt.setVisibility(View.GONE);
				inputMobile = mobileInput.getText().toString().trim();
				mobile = inputMobile;

				if (inputMobile.equals("")) {
					errorPrompt.setVisibility(View.VISIBLE);
					errorPrompt.setText(R.string.register_mobile_input_no);
					break;
				} else if (!RegexValidator.isValidPhone(inputMobile)) {
					errorPrompt.setVisibility(View.VISIBLE);
					errorPrompt.setText(R.string.register_mobile_no_invalid);
					break;
				}
				
			// 手机找回密码是联网操作，异步等待代码
			   DeviceController.getInstance().checkMobileExists(inputMobile);
			   // 加Loading转圈等待,告诉用户正在验证账户
			   loadingDialog.show();
				break;
			}

			case R.id.ret_back: {
				Intent intent = new Intent();
				// finish is not called, so this page stays in the back stack under the login page.
				intent.setClass(RetrieveMobileActivity.this,  LoginActivity.class);
				startActivity(intent);
				break;
			}


			default: {
				break;
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_mobile);
		mobileInput = (EditText) this.findViewById(R.id.ed_ret_moblie);
		backButton = (ImageView) this.findViewById(R.id.ret_back);
		nextButton = (Button) this.findViewById(R.id.ib_ret_next);
		errorPrompt = (TextView) this.findViewById(R.id.tv_ret_mobile_prompt);
		
		// 监听按钮点击
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// 手机号的输入类型
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER);

		loadingDialog = new LoadingDialog(RetrieveMobileActivity.this, false);
	}
	
	
	@Override
	public final String getPageName() {		
		return "手机找回";
	}
	
	
	@Override
	public final void initView() {
		observer.handler = new RetrieveMobileHandler(this);
	}
	
}
