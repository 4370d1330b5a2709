/*
 * Drives the firmware upgrade page for the current device in DeviceController's data store.
 * onCreate shows a loading dialog, then either logs a nodeType 0 device in asynchronously or shows
 * the cached upgrade info. When upgradeState is 2 it switches to the progress layout and starts
 * UpgradeProgressPoller, whose messages go to this page's progress handler. The three handlers
 * made in initView take progress, info and upgrade messages. The update button acts on
 * updateState, and onDestroy detaches the poller.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;

public class UpdateFirewareActivity extends HMActivity implements View.OnClickListener {
	private ImageView backButton = null;
	private TextView cameraNameView = null;
	TextView currentVersionView = null;
	TextView newVersionView = null;
	TextView introView1 = null;
	private TextView introView2 = null;
	private TextView introView3 = null;
	TextView updatingProgressView = null;
	TextView updateIntroView = null;
	Button updateButton = null;
	ProgressBar progressBar = null;
	RelativeLayout beforeUpdateLayout = null;
	RelativeLayout updatingLayout = null;
	LoadingDialog progressHelper = null;
	int updateState = 0;// 设备升级状态
	/**
	 * A snapshot of UpgradeProgressPoller.isPolling(), refreshed on each refreshUpdateState call.
	 */
	boolean isPolling = false;
	/**
	 * Release notes of the pending upgrade, set by showUpdateInfo.
	 */
	String releaseNotes = null;
	private HMDefines.DeviceSystemInfo deviceInfo = null;
	HMDefines.UpgradeProgress upgradeProgress = null;

	/**
	 * 重新读取当前设备的信息
	 */
	static void reloadCurrentDevice() {
		// Refreshes the current device's cached fields from DeviceController, and every lookup
		// uses this one nodeId.
		int nodeId = DeviceController.getInstance().getDataStore().getCurrentDevice().nodeId;
		DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber = DeviceController
				.getInstance().getDeviceSn(nodeId);
		DeviceController.getInstance().getDataStore().getCurrentDevice().deviceName = DeviceController.getInstance()
				.getNodeName(nodeId);
		DeviceController.getInstance().getDataStore().getCurrentDevice().deviceId = DeviceController
				.getInstance().getDeviceId(nodeId);
		DeviceController.getInstance().getDataStore().getCurrentDevice().isOnline = DeviceController.getInstance()
				.isOnline(nodeId);
		// systemInfo is cleared here rather than reloaded like the other fields.
		DeviceController.getInstance().getDataStore().getCurrentDevice().systemInfo = null;
		DeviceController.getInstance().getDataStore().getCurrentDevice().guid = DeviceController.getInstance()
				.getNodeGUID(nodeId);
		DeviceController.getInstance().getDataStore().getCurrentDevice().shareDescription = DeviceController
				.getInstance().getShareDeviceDescription(nodeId);
		int shareState = DeviceController.getInstance().getShareDeviceStatus(nodeId);
		// Only a share status of exactly 4 counts as sharing; any other value, for example 0 or 3,
		// sets isSharing to false.
		DeviceController.getInstance().getDataStore().getCurrentDevice().isSharing = shareState == 4;
		DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeState = DeviceController
				.getInstance().isUpgrade(nodeId);
		DeviceController.getInstance().getDataStore().getCurrentDevice().firmwareVersion = DeviceController
				.getInstance().getCurrVersion(nodeId);
	}

	/**
	 * With cached upgradeInfo, this dismisses the loading dialog and fills the version and notes.
	 * Without it, it only requests the info asynchronously and leaves the dialog up.
	 */
	void showUpdateInfo() {
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo != null) {
			progressHelper.dismiss();
			// A non-empty version shows at most its first 15 characters.
			if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.version.length() > 0) {
				// Math.min keeps substring in range: a 9-character version is shown whole, while a
				// 20-character one is cut to characters 0 to 14.
				newVersionView.setText(DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.version
						.substring(0, Math.min(15, DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.version.length())));
			}
			releaseNotes = DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.releaseNotes;
			// Each space becomes a line break, so space-separated notes show one item per line.
			// releaseNotes must be non-null at this point.
			this.introView1.setText(releaseNotes.replace(" ", "\n"));
		} else {
			DeviceController.getInstance().getUpgradeInfoAsync();
		}
	}

	/**
	 * 下载失败时提示用户
	 */
	static void onUpdateFailed(UpdateFirewareActivity activity) {
		// Offers a retry after a failed download: OK goes to FirmwareRetryClickListener and cancel
		// to FirmwareStopClickListener, and both are given the dialog.
		ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getResources().getString(
				R.string.update_download_fail), "确定", "取消");
		confirmDialog.show();
		confirmDialog.setOkListener(new FirmwareRetryClickListener(activity, confirmDialog));
		confirmDialog.setCancelListener(new FirmwareStopClickListener(activity, confirmDialog));
	}

	/**
	 * 根据设备升级状态切换界面
	 */
	static void refreshUpdateState(UpdateFirewareActivity activity) {
		// isPolling is refreshed from the poller each time, before the layout is chosen.
		activity.isPolling = UpgradeProgressPoller.getInstance().isPolling();
		// With upgradeState 2, the progress layout is shown and the poller gets resendProgress and
		// then startPolling. Any other value shows the pre-update layout and leaves the poller
		// alone.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeState == 2) {
			activity.beforeUpdateLayout.setVisibility(View.GONE);
			activity.updatingLayout.setVisibility(View.VISIBLE);
			UpgradeProgressPoller.getInstance().resendProgress();
			UpgradeProgressPoller.getInstance().startPolling();
		} else {
			activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
			activity.updatingLayout.setVisibility(View.GONE);
		}
	}

	static void requeryDeviceLater(UpdateFirewareActivity activity) {
		// FirmwareRebootTask runs 8000 ms (8 s) later on upgradeHandler.
		activity.observer.upgradeHandler.postDelayed(new FirmwareRebootTask(activity), 8000L);
	}

	@Override
	public final void initView() {
		// onCreate hands this handler to the poller, and requeryDeviceLater posts to
		// upgradeHandler.
		this.observer.handler = new FirmwareProgressHandler(this);
		this.observer.infoHandler = new FirmwareInfoHandler(this);
		this.observer.upgradeHandler = new UpgradeHandler(this);
	}

	@Override
	public final String getPageName() {
		return "固件升级";
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes the page at once, whatever the upgrade state is.
		case R.id.fireware_update_back:
			super.finish();
			break;
		case R.id.btn_fireware_update:
			// The button's action follows updateState: 0 asks for confirmation, 3 and 4 go home,
			// and any other value does nothing.
			switch (this.updateState) {
			case 0:
				// The upgrade only starts through the dialog: FirmwareUpdateClickListener takes OK
				// and FirmwareCancelClickListener takes cancel.
				ConfirmDialog confirmDialog = new ConfirmDialog(this, this.getResources().getString(
						R.string.update_download_suggest), "开始升级", "取消");
				confirmDialog.show();
				confirmDialog.setOkListener(new FirmwareUpdateClickListener(this, confirmDialog));
				confirmDialog.setCancelListener(new FirmwareCancelClickListener(this, confirmDialog));
				break;
			case 3:
				// Finishing after opening MainActivity removes this page from the back stack, so
				// back does not return here.
				this.startActivity(new Intent().setClass(this, MainActivity.class));
				finish();
				break;
			case 4:
				// Case 4 falls through to default, which only breaks, so it behaves exactly like
				// 3.
				this.startActivity(new Intent().setClass(this, MainActivity.class));
				finish();
			default:
				break;
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_fireware);
		// Gives the poller the progress handler made in initView, so initView must have run by
		// this point for progress to reach this page.
		UpgradeProgressPoller.getInstance().setHandler(this.observer.handler);
		this.backButton = (ImageView) this.findViewById(R.id.fireware_update_back);
		this.cameraNameView = (TextView) this.findViewById(R.id.fireware_update_cameraname);
		this.currentVersionView = (TextView) this.findViewById(R.id.fireware_current_version_name);
		this.newVersionView = (TextView) this.findViewById(R.id.fireware_new_version_name);
		this.introView1 = (TextView) this.findViewById(R.id.introduction1_upgrade);
		this.introView2 = (TextView) this.findViewById(R.id.introduction2_upgrade);
		this.introView3 = (TextView) this.findViewById(R.id.introduction3_upgrade);
		this.updateIntroView = (TextView) this.findViewById(R.id.update_introduction);
		this.updatingProgressView = (TextView) this.findViewById(R.id.tv_updating_progress);
		this.updateButton = (Button) this.findViewById(R.id.btn_fireware_update);
		this.progressBar = (ProgressBar) this.findViewById(R.id.progress_fireware_update);
		this.beforeUpdateLayout = (RelativeLayout) this.findViewById(R.id.rl_update_before);
		this.updatingLayout = (RelativeLayout) this.findViewById(R.id.rl_updating);
		this.progressHelper = new LoadingDialog(this, false);
		this.backButton.setOnClickListener(this);
		this.updateButton.setOnClickListener(this);
		// In this class only showUpdateInfo, on its cached-info path, dismisses this dialog.
		progressHelper.show();
		// For nodeType 0, showUpdateInfo is not called here and only the login request is sent.
		// Other node types show the upgrade info right away.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().nodeType == 0) {
			DeviceController.getInstance().loginDeviceAsync(
					DeviceController.getInstance().getDataStore().getCurrentDevice().nodeId);
		} else {
			showUpdateInfo();
		}
		// This is the same layout switch as refreshUpdateState, but here startPolling comes before
		// resendProgress and isPolling is not refreshed.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeState == 2) {
			UpgradeProgressPoller.getInstance().startPolling();
			UpgradeProgressPoller.getInstance().resendProgress();
			this.beforeUpdateLayout.setVisibility(View.GONE);
			this.updatingLayout.setVisibility(View.VISIBLE);
		}
		// An upgradeResult of 4 fills the bar and shows that installation finished and the device
		// is rebooting, which takes about two minutes.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeResult == 4) {
			progressBar.setProgress(100);
			this.updatingProgressView.setText("更新安装完成，正在重启设备，大约需要2分钟");
		}
		// At most the first 15 characters of firmwareVersion are shown.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().firmwareVersion != null) {
			// For example, a 20-character version shows its first 15 characters. A null version
			// leaves the view with its layout text.
			this.currentVersionView.setText(DeviceController.getInstance().getDataStore().getCurrentDevice().firmwareVersion
					.substring(0, Math.min(15, DeviceController.getInstance().getDataStore().getCurrentDevice().firmwareVersion.length())));
		}
		this.cameraNameView.setText(DeviceController.getInstance().getDataStore().getCurrentDevice().deviceName);
	}

	protected void onDestroy() {
		super.onDestroy();
		// The poller's handler is cleared on every destroy, but polling stops only when
		// upgradeState is 2, matching the case where onCreate started it.
		UpgradeProgressPoller.getInstance().clearHandler();
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeState == 2) {
			UpgradeProgressPoller.getInstance().stopPolling();
		}
	}

	/**
	 * Every key, back included, goes to the superclass unchanged.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
