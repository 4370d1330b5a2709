/*
 * Shows the serial number and key passed in the "sn" and "key" extras in editable fields, and logs
 * an analytics event with the logged-in user when the page opens. The bind button and the back
 * image each get their own listener object holding this page, and initView installs
 * BindByQrHandler as the result handler.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** 通过二维码方式添加设备，填入序列号和密钥进行绑定 */
public class BindByQrActivity extends HMActivity
{

    String serialNumber;
	EditText snEdit = null;
    String loginKey;
	EditText keyEdit = null;
	private Button bindSnButton = null;
	private ImageView backButton = null;
	/** 显示密钥错误提示 */
	TextView keyErrorText = null;
	/** 加载对话框 */
	LoadingDialog loadingDialog = null;

	/** 页面名称 */
	@Override
	public final String getPageName()
	{
		return "二维码添加";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_bind_sn);

		snEdit = (EditText)this.findViewById(R.id.et_bind_sn_no);
		keyEdit = (EditText)this.findViewById(R.id.et_bind_key);
		bindSnButton = (Button)this.findViewById(R.id.btn_bind_sn);
		backButton = (ImageView)this.findViewById(R.id.bind_qr_back);
		keyErrorText = (TextView)this.findViewById(R.id.tv_bind_key_error);

		loadingDialog = new LoadingDialog(this, false);

		bindSnButton.setOnClickListener(new BindByQrBindClickListener(this));

		backButton.setOnClickListener(new BindByQrCloseClickListener(this));

		Intent intent = this.getIntent();

		// A missing extra gives null, which setText shows as an empty field.
		serialNumber = intent.getStringExtra("sn");
		loginKey = intent.getStringExtra("key");

		snEdit.setText(serialNumber);
		keyEdit.setText(loginKey);

		Map<String, String> map = new HashMap<String, String>();
		// The event map carries only the logged-in user name from the shared data store's session.
		map.put("user",DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		MobclickAgent.onEvent(this, "id_qr_code_bind", map);
	}

    /** 设置绑定结果的消息处理 */
	@Override
	public final void initView()
	{
		observer.resultHandler = new BindByQrHandler(this);
	}

}
