/*
 * Runs the cloud storage page. onCreate reads the incoming cloudstate extra, wires the back,
 * clause, switch and checkbox listeners, and starts CloudInitTask on a new thread. Work off the UI
 * thread reports through updateCloudStatus, which posts to the handler made in initView. Leaving
 * by either the back button or the back key calls setCloudResult, which returns cloudState to the
 * caller with RESULT_OK.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.utility.HMActivity;

public class StorageCloudActivity extends HMActivity {
	HMToggleButton cloudSwitch = null;
	CheckBox clauseCheckBox = null;
	TextView deadlineView = null;
	LoadingDialog progressHelper = null;
	/**
	 * Read from the cloudstate extra in onCreate, 0 when absent, and sent back by setCloudResult.
	 */
	int cloudState = 0;
	String cloudText = null;
	RelativeLayout deadlineLayout = null;
	private TextView clauseView = null;

	/**
	 * 在界面线程刷新云存储状态
	 */
	static void updateCloudStatus(StorageCloudActivity activity, int state) {
		// Posts to the handler built in initView, so CloudStatusUpdater runs on that handler's
		// looper thread, not on the caller's thread.
		activity.observer.handler.post(new CloudStatusUpdater(activity, state));
	}

	/**
	 * 返回存储页面
	 */
	final void setCloudResult() {
		Intent intent1 = new Intent();
		intent1.putExtra("cloudstate", cloudState);
		// The caller receives it in onActivityResult. StorageSettingActivity reads cloudstate
		// under request code 1 and ignores a value of 0.
		this.setResult(RESULT_OK, intent1);
	}

	@Override
	public final void initView() {
		// A plain Handler binds to the looper of the thread that calls initView, and updateCloudStatus
		// posts to it.
		this.observer.handler = new Handler();
	}

	@Override
	public final String getPageName() {
		return null;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_cloud);
		deadlineLayout = (RelativeLayout) this.findViewById(R.id.rl_storage_cloud_deadline);
		clauseView = ((TextView) this.findViewById(R.id.tv_cloud_clause));
		deadlineView = ((TextView) this.findViewById(R.id.tv_storage_cloud_state_deadline));
		this.clauseCheckBox = (CheckBox) this.findViewById(R.id.cb_cloud_clause);
		this.cloudSwitch = (HMToggleButton) this.findViewById(R.id.setting_storage_cloud_switch);
		this.progressHelper = new LoadingDialog(this, false);

		this.findViewById(R.id.setting_cloud_back).setOnClickListener(new StorageCloudBackListener(this));
		clauseView.setOnClickListener(new StorageCloudPolicyListener(this));
		this.cloudSwitch.setOnToggleListener(new CloudStateListener(this));
		this.clauseCheckBox.setOnCheckedChangeListener(new CloudSwitchChangeListener(this));
		Intent intent = this.getIntent();
		cloudState = intent.getIntExtra("cloudstate", 0);
		// CloudInitTask gets its own plain thread rather than the TaskExecutor that the other
		// pages use.
		Thread t = new Thread(new CloudInitTask(this));
		t.start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The result is set before super handles the key and finishes the page, because
			// setResult only reaches the caller if it runs before finish.
			setCloudResult();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

}
