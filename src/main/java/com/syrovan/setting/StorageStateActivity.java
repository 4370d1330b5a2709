/*
 * Shows the SD card status page. onCreate shows a loading dialog and queues StateLoginTask, and
 * showStorageList later dismisses the dialog and turns the first card's status into a label.
 * Status 0 reads normal with the row disabled, 1 reads formatting, and any other value reads
 * abnormal with the row enabled. A null or empty list reads as no card inserted. A status returned
 * from a sub-page is applied in onActivityResult without reloading.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.command.SdCardInfo;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class StorageStateActivity extends HMActivity {
	RelativeLayout sdLayout = null;
	TextView statusView = null;
	SdCardInfo storageInfo = null;
	List storageList = new ArrayList();
	LoadingDialog progressHelper = null;

	/**
	 * 根据存储卡列表刷新界面
	 */
	static void showStorageList(StorageStateActivity activity, List list) {
		// Touches views directly rather than posting through the handler, so callers must already
		// be on the UI thread.
		activity.progressHelper.dismiss();
		if (list != null && !list.isEmpty()) {
			// The row is enabled first and the switch then sets its final state, so among listed
			// cards only status 0 ends up disabled.
			activity.sdLayout.setEnabled(true);
			// Only the first card is shown; any further list entries are ignored.
			activity.storageInfo = (SdCardInfo) list.get(0);
			switch (activity.storageInfo.status) {
			case 0:
				activity.statusView.setText("正常");
				activity.sdLayout.setEnabled(false);
				break;
			case 1:
				activity.statusView.setText("正在格式化");
				activity.sdLayout.setEnabled(true);
				break;
			case 2:
				activity.statusView.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			case 3:
				activity.statusView.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			case 4:
				activity.statusView.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			default:
				activity.statusView.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			}
		} else {
			activity.statusView.setText("未插卡");
			activity.sdLayout.setEnabled(false);
		}
	}

	@Override
	public final void initView() {
		this.observer.handler = new StateHandler(this);
	}

	@Override
	public final String getPageName() {
		return "存储状态";
	}

	/**
	 * Updates the page from the returned "state" without reloading. A missing state counts as 0.
	 * Values outside 0 to 4 leave text and row unchanged, unlike showStorageList, which shows an
	 * error.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			int state = data.getIntExtra("state", 0);
			switch (state) {
			case 0:
				statusView.setText("正常");
				sdLayout.setEnabled(false);
				break;
			case 1:
				statusView.setText("正在格式化");
				sdLayout.setEnabled(true);
				break;
			case 2:
				statusView.setText("异常");
				sdLayout.setEnabled(true);
				break;
			case 3:
				statusView.setText("异常");
				sdLayout.setEnabled(true);
				break;
			case 4:
				statusView.setText("异常");
				sdLayout.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_state);
		sdLayout = (RelativeLayout) this.findViewById(R.id.rl_storage_sd);
		statusView = (TextView) this.findViewById(R.id.tv_storage_status);
		progressHelper = new LoadingDialog(this, false);

		this.findViewById(R.id.storage_state_back).setOnClickListener(new StateFinishClickListener(this));
		// The row leads to StateFormatClickListener, and showStorageList enables it only for a
		// card whose status is not 0.
		sdLayout.setOnClickListener(new StateFormatClickListener(this));
		// showStorageList is where this dialog is dismissed.
		progressHelper.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new StateLoginTask(this));
	}
}
