/*
 * Dispatches firmware info replies on msg.what, and ignores unknown codes. Code 501 refreshes the
 * update info and state. Code 540 fills in the version and release notes from the current device's
 * upgradeInfo. Codes 640 and 601 dismiss progress and show a toast, and 601 also finishes the
 * activity.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.home2.DeviceController;

//Handler receives firmware info responses and updates UI elements accordingly
final class FirmwareInfoHandler extends Handler {
	FirmwareInfoHandler(UpdateFirewareActivity a) {
		activity = a;
	}

	final UpdateFirewareActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 501: 
				activity.showUpdateInfo();
				UpdateFirewareActivity.refreshUpdateState(activity);
				break;
			case 640: 
				activity.progressHelper.dismiss();
				Toast.makeText(activity, "\u83b7\u53d6\u65b0\u7248\u672c\u5347\u7ea7\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_SHORT).show();
				break;
			case 540: 
				activity.progressHelper.dismiss();
				// An empty version leaves newVersionView unchanged; otherwise at most its first 15
				// characters are shown.
				if (DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.version.length() > 0) {
					activity.newVersionView.setText(DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.version.substring(0, Math.min(15, DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.version.length())));
				}
				// Release notes are kept on the activity and shown with each space replaced by a
				// line break, so "a b" appears on two lines.
				activity.releaseNotes = DeviceController.getInstance().getDataStore().getCurrentDevice().upgradeInfo.releaseNotes;
				activity.introView1.setText(activity.releaseNotes.replace(" ", "\n"));
				break;
			case 601: 
				activity.progressHelper.dismiss();
				Toast.makeText(activity, "\u767b\u9646\u8bbe\u5907\u5931\u8d25", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
		}
	}
}
