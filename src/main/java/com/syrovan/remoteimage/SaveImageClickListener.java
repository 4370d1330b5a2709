/*
 * Saves the current cloud image by copying the file ImageLoadListener cached for it to a new path
 * named after the current time in milliseconds, then toasts a success message.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.Toast;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.FileUtils;

final class SaveImageClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	SaveImageClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView) {
		// A true result from AppUtils.isDoubleClick() ends the click here, before any copy is
		// made.
		if (AppUtils.isDoubleClick()){
            return;
		}
		FileUtils.copyFile(
                AppUtils.getMediaFilePath(6, DeviceController.getInstance().getDataStore().recordItems.get(this.activity.currentPosition).getTime().replaceAll(":", "-"), this.activity),
                AppUtils.getMediaFilePath(2, System.currentTimeMillis() + "", this.activity));
		Toast.makeText(this.activity, "保存成功", Toast.LENGTH_SHORT).show();
	}
}
