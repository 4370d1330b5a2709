/*
 * Handles the reply to a share-content update. For 325 it dismisses the dialog, stores
 * activity.content as the current device's share description, shows a success toast, calls
 * saveContent and closes the page. For 425 it dismisses the dialog and shows a failure toast, and
 * the page stays open for another try. Other codes are ignored.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.home2.DeviceController;

final class ShareContentHandler extends Handler {
	final ShareContentActivity activity;

	ShareContentHandler(ShareContentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 325:
			activity.progressDialog.dismiss();
			DeviceController.getInstance().getDataStore().getCurrentDevice().shareDescription = activity.content;
			Toast.makeText(activity, "视频分享成功，等着大家来围观吧", Toast.LENGTH_SHORT).show();
			activity.saveContent();
			activity.finish();
			break;
		case 425:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "分享失败，稍后再来试试吧", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
