/*
 * Shows the signed-in account's nickname and phone number from the shared session and links to the
 * password row's listener. Both values are read once in onCreate, and onRestart does not read them
 * again, so a change while the screen exists appears only after it is created again.
 */
package com.syrovan.more;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;

public class MyAccountActivity extends HMActivity {

	private TextView accountNicknameLabel = null;
	private TextView nicknameView = null;
	private TextView telLabel = null;
	private TextView telView = null;
	private RelativeLayout modifyPwdRow = null;
	private ImageView backButton = null;
	
	private TextView nicknameHint = null;
	private String pendingNickname = null;
	private String pendingTel = null;
	private String pendingPassword = null;
	
	@Override
	public final void initView() {
		
	}

	@Override
	public final String getPageName() {
		
		return "我的账户";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);

		// Both label views are looked up, but only the value views are written below.
		backButton = (ImageView) findViewById(R.id.account_back);
		accountNicknameLabel = (TextView) findViewById(R.id.tv_account_nickname);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		telLabel = (TextView) findViewById(R.id.tv_account_tel);
		telView = (TextView) findViewById(R.id.tv_tel);
		modifyPwdRow = (RelativeLayout) findViewById(R.id.rl_account_modify_pwd);
		
		// session.userInfo must be non-null here. A null nickname shows a placeholder text and is
		// logged at debug level.
		String nickName = DeviceController.getInstance().getDataStore().session.userInfo.nickName;
		if (nickName == null) {
			nicknameView.setText("空");
			Log.d("nickName", "空");
		} else {
			nicknameView.setText(nickName);
		}
		// The phone number shown is session.loginServerInfo.user. If it is null, an error label is shown
		// in its place.
		String tel = DeviceController.getInstance().getDataStore().session.loginServerInfo.user;
		if (tel == null) {
			telView.setText("显示异常");
			Log.d("tel", "显示异常");
		} else {
			telView.setText(tel);
		}


		// Back is handled by AccountCloseListener, and clicks on the password row go to
		// OpenModifyPwdListener.
		backButton.setOnClickListener(new AccountCloseListener(this));
		modifyPwdRow.setOnClickListener(new OpenModifyPwdListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}
}
