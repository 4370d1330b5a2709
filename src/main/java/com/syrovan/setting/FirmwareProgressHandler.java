/*
 * Only what 736 is handled. It sets the current device's upgradeStep to 2, switches to the
 * updating layout and stores the UpgradeProgress from msg.obj on the activity. It then branches on
 * status to set the bar, the status text and whether UpgradeProgressPoller keeps polling. A status
 * outside 1 to 6 gets only the layout switch and the log line.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

//Handles upgrade progress messages and updates UI accordingly
final class FirmwareProgressHandler extends Handler {
	FirmwareProgressHandler(UpdateFirewareActivity a) {
		activity = a;
	}

	final UpdateFirewareActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 736: 
				DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeStep = 2;
				activity.beforeUpdateLayout.setVisibility(View.GONE);
				activity.updatingLayout.setVisibility(View.VISIBLE);
				// msg.obj must be an HMDefines.UpgradeProgress; any other type throws
				// ClassCastException here.
				activity.upgradeProgress = (HMDefines.UpgradeProgress) msg.obj;
				activity.updateState = activity.upgradeProgress.status;
				Log.e("status++++++", "" + activity.upgradeProgress.progress + "-" + activity.upgradeProgress.status + "-" + activity.upgradeProgress.errorCode);
				switch (activity.updateState) {
					// Status 5 only re-queries the device (329); the bar and text stay as they were.
					case 5: 
						DeviceController.getInstance().updateDeviceAsync();
						break;
					case 4: 
						// Status 4 records upgradeResult 4 on the device and fills the bar.
						DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeResult = 4;
						activity.progressBar.setProgress(100);
						activity.beforeUpdateLayout.setVisibility(View.GONE);
						activity.updatingLayout.setVisibility(View.VISIBLE);
						activity.updatingProgressView.setText("\u66f4\u65b0\u5b89\u88c5\u5b8c\u6210\uff0c\u6b63\u5728\u91cd\u542f\u8bbe\u5907\uff0c\u5927\u7ea6\u9700\u89812\u5206\u949f");
						break;
					case 1: 
						// With status 1, error code 1 ends the upgrade: it clears upgrading, stops
						// polling and runs the activity's failure handler. Otherwise the bar shows
						// progress as given.
						if (activity.upgradeProgress.errorCode == 1) {
							DeviceController.getInstance().getDataStore().getCurrentDevice().upgrading = false;
							UpgradeProgressPoller.getInstance().stopPolling();
							UpdateFirewareActivity.onUpdateFailed(activity);
						} else {
							activity.progressBar.setProgress(activity.upgradeProgress.progress);
							activity.updatingProgressView.setText("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0\u6587\u4ef6\uff0c\u8bf7\u4e0d\u8981\u65ad\u5f00\u8bbe\u5907\u7f51\u7edc\u4e0e\u7535\u6e90");
						}
						break;
					case 2: 
						if (activity.upgradeProgress.errorCode == 2) {
							activity.progressBar.setProgress(100);
							activity.updatingProgressView.setText("\u66f4\u65b0\u5b89\u88c5\u5931\u8d25\uff0c\u8bf7\u62e8\u62534000-000-000\u8054\u7cfb\u793a\u4f8b\u5ba2\u670d\u4eba\u5458");
							UpgradeProgressPoller.getInstance().stopPolling();
						} else {
							// Status 2 maps progress onto the first third of the bar, so 60 shows
							// 20. Error code 2 instead jumps to 100 with failure text and stops
							// polling.
							activity.progressBar.setProgress(activity.upgradeProgress.progress / 3);
							activity.updatingProgressView.setText("\u6b63\u5728\u5b89\u88c5\u66f4\u65b0\u6587\u4ef6\uff0c\u8bf7\u4e0d\u8981\u65ad\u5f00\u8bbe\u5907\u7f51\u7edc\u4e0e\u7535\u6e90");
						}
						break;
					case 3: 
						// Status 3 maps onto the second third, so 60 shows 53 (60 / 3 + 33) and
						// 100 shows 66. Error code 2 then overrides this with 100.
						activity.progressBar.setProgress(activity.upgradeProgress.progress / 3 + 33);
						activity.updatingProgressView.setText("\u6b63\u5728\u5b89\u88c5\u66f4\u65b0\u6587\u4ef6\uff0c\u8bf7\u4e0d\u8981\u65ad\u5f00\u8bbe\u5907\u7f51\u7edc\u4e0e\u7535\u6e90");
						if (activity.upgradeProgress.errorCode == 2) {
							activity.progressBar.setProgress(100);
							activity.updatingProgressView.setText("\u8bbe\u5907\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u62e8\u62534000-000-000\u8054\u7cfb\u793a\u4f8b\u5ba2\u670d\u4eba\u5458");
							UpgradeProgressPoller.getInstance().stopPolling();
						} else if (activity.upgradeProgress.progress == 100) {
							activity.updatingProgressView.setText("\u66f4\u65b0\u5b89\u88c5\u5b8c\u6210\uff0c\u6b63\u5728\u91cd\u542f\u8bbe\u5907\uff0c\u5927\u7ea6\u9700\u89812\u5206\u949f");
							activity.beforeUpdateLayout.setVisibility(View.GONE);
							activity.updatingLayout.setVisibility(View.VISIBLE);
							activity.updateButton.setText("\u786e\u5b9a");
						}
						break;
					case 6: 
						// Status 6 returns to the pre-update layout with failure text and leaves
						// the bar and polling as they are.
						activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
						activity.updatingLayout.setVisibility(View.GONE);
						activity.updateIntroView.setText("\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u62e8\u62534000-000-000\u8054\u7cfb\u793a\u4f8b\u5ba2\u670d\u4eba\u5458");
						break;
				}
		}
	}
}
