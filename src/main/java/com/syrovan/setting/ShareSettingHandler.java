/*
 * Applies the result of turning video sharing on or off to the current device and the
 * ShareSettingActivity. The success codes 324 (cancel) and 323 (share) set session.liveChanged,
 * flip the switch and isSharing, and dismiss the dialog. The failure codes 424 and 423 set
 * isSharing back to true and false respectively, then toast. Other codes are ignored.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.home2.DeviceController;

final class ShareSettingHandler extends Handler {
	final ShareSettingActivity activity;

	ShareSettingHandler(ShareSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 324:
			DeviceController.getInstance().getDataStore().session.liveChanged = true;
			activity.shareSwitch.turnOff();
			Toast.makeText(activity, "取消视频分享成功", Toast.LENGTH_SHORT).show();
			DeviceController.getInstance().getDataStore().getCurrentDevice().isSharing = false;
			activity.progressDialog.dismiss();
			// After a cancel the page stays open, showing the content editor again and hiding the
			// suggestion area.
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.suggestionLayout.setVisibility(View.GONE);
			break;
		case 424:
			DeviceController.getInstance().getDataStore().getCurrentDevice().isSharing = true;
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "取消视频分享失败", Toast.LENGTH_SHORT).show();
			break;
		case 323:
			DeviceController.getInstance().getDataStore().session.liveChanged = true;
			activity.progressDialog.dismiss();
			activity.shareSwitch.turnOn();
			DeviceController.getInstance().getDataStore().getCurrentDevice().isSharing = true;
			// The description comes from activity.shareContent, so that field has to hold the
			// submitted text when this message arrives.
			DeviceController.getInstance().getDataStore().getCurrentDevice().shareDescription = activity.shareContent;
			Toast.makeText(activity, "视频分享成功，等着大家来围观吧", Toast.LENGTH_SHORT).show();
			// Unlike a cancel, a successful share closes the page.
			activity.finish();
			break;
		case 423:
			DeviceController.getInstance().getDataStore().getCurrentDevice().isSharing = false;
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "分享失败，稍后再来试试吧", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
