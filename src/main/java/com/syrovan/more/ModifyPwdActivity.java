/*
 * Shows the change-password form: three inputs, an error label and a loading dialog, with back
 * handled by ReturnToAccountListener and submit handled by PwdSubmitListener. initView hands a
 * PwdChangeHandler bound to this activity to observer.pwdChangeHandler. The inputs, error label
 * and dialog are package-visible, so other classes in this package can reach them.
 */
package com.syrovan.more;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.utility.HMActivity;

public class ModifyPwdActivity extends HMActivity {

	private ImageView backButton = null;
	EditText oldPwdInput = null;
	EditText newPwdInput = null;
	EditText confirmPwdInput = null;
	private ImageView commitButton = null;
	TextView errorPrompt = null;
	LoadingDialog loadingDialog = null;

	@Override
	public final void initView() {
		
		observer.pwdChangeHandler = new PwdChangeHandler(this);
	}

	@Override
	public final String getPageName() {
		
		return "修改密码";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);

		backButton = (ImageView) findViewById(R.id.modify_pwd_back);
		oldPwdInput = (EditText) findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_modify_confirm_pwd);
		errorPrompt = (TextView) findViewById(R.id.tv_modify_pwd_error_prompt);
		commitButton = (ImageView) findViewById(R.id.im_modify_commit);
		
		// Built once per activity and kept for reuse, with false as its second argument.
		loadingDialog = new LoadingDialog(this, false);

		backButton.setOnClickListener(new ReturnToAccountListener(this));
		commitButton.setOnClickListener(new PwdSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
}
