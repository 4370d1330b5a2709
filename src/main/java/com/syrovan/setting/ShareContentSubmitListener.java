/*
 * On click, trims the edited text into activity.content. If the text is short enough, it sends the
 * text with the current device's guid as an asynchronous share update and shows the progress
 * dialog. ShareContentHandler later reads that same field.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class ShareContentSubmitListener implements View.OnClickListener {
	final ShareContentActivity activity;

	ShareContentSubmitListener(ShareContentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.content = activity.contentEdit.getText().toString().trim();
		// Since the test is length < 101, text of up to 100 characters passes: 100 is sent, while
		// 101 only gets the limit toast and no request.
		if (activity.content.length() < 101) {
			HMDefines.ShareDeviceInfo info = new HMDefines.ShareDeviceInfo();
			info.content = activity.content;
			info.tag = "";
			info.guid = DeviceController.getInstance().getDataStore().getCurrentDevice().guid;
			DeviceController.getInstance().updateShareDeviceInfoAsync(info);
			activity.progressDialog.show();
		} else {
			Toast.makeText(activity, "不能超过100字", Toast.LENGTH_SHORT).show();
		}
	}
}
