/*
 * Runs the storage settings page. onCreate disables the SD row and playback switch, shows a
 * loading dialog, queues StorageLoginTask and starts StorageInfoTask on its own thread. Results
 * come back through the static apply methods, each of which posts a task to the
 * StorageSettingHandler bound to the main looper, so view changes happen on the UI thread.
 * Sub-pages report SD card state under request code 0 and cloud state under 1. Destroying the page
 * logs the current device out if it is logged in.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.command.SdCardInfo;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class StorageSettingActivity extends HMActivity {
	HMToggleButton playbackSwitch = null;
	RelativeLayout sdLayout = null;
	private RelativeLayout cloudLayout = null;
	TextView statusView = null;
	TextView cloudStateView = null;
	LoadingDialog progressHelper = null;
	SdCardInfo storageInfo = null;
	/**
	 * Holds SdCardInfo entries; onActivityResult treats element 0 as the card whose status it
	 * updates.
	 */
	List storageList = new ArrayList();
	String playbackEnable;

	boolean isLoading;
	/**
	 * Changed only by a non-zero cloudstate returned under request code 1.
	 */
	int cloudState;

	/**
	 * 刷新存储云状态
	 * 
	 * @param newState
	 */
	private void applyCloudState(int newState) {
		// Posting instead of setting the text directly lets background threads call this method,
		// since StorageStatusTextTask then runs on the main looper.
		observer.handler.post(new StorageStatusTextTask(this, newState));
	}

	/**
	 * 刷新界面
	 * 
	 * @param list
	 */
	private void applyStorageList(List list) {
		// The list is handed to SdCardStatusTask as is, so later changes to it before the task
		// runs are seen by that task.
		observer.handler.post(new SdCardStatusTask(this, list));
	}

	/**
	 * 没有存储标识时提示失败，否则在后台执行
	 */
	static void togglePlayback(StorageSettingActivity activity) {
		// With no playbackEnable the user sees a short toast and nothing is run.
		if (activity.playbackEnable == null) {
			Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
		} else {
			TaskExecutor.getInstance();
			TaskExecutor.execute(new StorageToggleTask(activity));
		}
	}

	/**
	 * Static entry points let other classes in the package reach the private instance methods and
	 * the handler.
	 */
	static void applyCloudState(StorageSettingActivity activity, int newState) {
		activity.applyCloudState(newState);
	}

	static void applyPlaybackSwitch(StorageSettingActivity activity, String text) {
		activity.observer.handler.post(new StorageSwitchTask(activity, text));
	}

	static void applyStorageList(StorageSettingActivity activity, List list) {
		activity.applyStorageList(list);
	}

	@Override
	public final void initView() {
		// Bound to getMainLooper explicitly, so posts made from StorageInfoTask's thread still run
		// on the UI thread.
		this.observer.handler = new StorageSettingHandler(this, this.getMainLooper());
	}

	@Override
	public final String getPageName() {
		return "存储设置";
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// A missing state counts as 0. The first card's status is changed in place and the
				// whole list is posted again, so storageList must hold at least one entry, or
				// get(0) throws.
				int state = data.getIntExtra("state", 0);
				SdCardInfo sdcard = (SdCardInfo) this.storageList.get(0);
				sdcard.status = state;
				applyStorageList(this.storageList);
			}
			break;
		case 1:
			// Read whatever resultCode is. A 0, which is also the default for a missing extra,
			// leaves cloudState as it was; a returned 2, for example, is stored and posted to the
			// status text.
			int cloudState = data.getIntExtra("cloudstate", 0);
			if (cloudState != 0) {
				this.cloudState = cloudState;
				applyCloudState(this.cloudState);
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_storage);
		statusView = (TextView) this.findViewById(R.id.tv_storage_status);
		cloudStateView = (TextView) this.findViewById(R.id.tv_storage_cloud_state);
		playbackSwitch = (HMToggleButton) this.findViewById(R.id.setting_storage_playback_switch);
		sdLayout = (RelativeLayout) this.findViewById(R.id.rl_storage_sd);
		cloudLayout = (RelativeLayout) this.findViewById(R.id.rl_storage_cloud);
		progressHelper = new LoadingDialog(this, false);
		sdLayout.setEnabled(false);
		playbackSwitch.setEnabled(false);
		// appName must be non-null. For any value other than "see1000", the cloud row and its
		// title are hidden.
		if (!DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
			cloudLayout.setVisibility(View.GONE);
			this.findViewById(R.id.tv_storage_cloud).setVisibility(View.GONE);
		}
		playbackSwitch.setOnClickListener(new PlaybackClickListener(this));
		this.findViewById(R.id.setting_storage_back).setOnClickListener(new FinishClickListener(this));
		cloudLayout.setOnClickListener(new CloudButtonListener(this));
		sdLayout.setOnClickListener(new FormatButtonListener(this));
		// The dialog goes up before either load starts. Login goes through TaskExecutor while
		// StorageInfoTask runs on a new thread, and nothing here orders the two.
		progressHelper.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new StorageLoginTask(this));
		Thread t = new Thread(new StorageInfoTask(this));
		t.start();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Logs out only a logged-in device. isLogged is cleared only when logout returns 0, so a
		// failed logout leaves it true.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged
				&& DeviceController.getInstance().logout() == 0) {
			DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
		}
	}

}
