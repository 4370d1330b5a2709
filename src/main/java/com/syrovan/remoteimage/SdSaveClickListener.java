/*
 * Save button of the SD viewer. After the AppUtils.isDoubleClick() guard, a jpeg record is saved
 * with saveImage and any other record is passed to addToDownloadList.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class SdSaveClickListener implements android.view.View.OnClickListener
{
	final RemoteImgSDShowActivity activity;

	SdSaveClickListener(RemoteImgSDShowActivity paramRemoteImgSDShowActivity)
	{
		this.activity = paramRemoteImgSDShowActivity;
	}

	public final void onClick(View paramView)
	{
		if (AppUtils.isDoubleClick())
            return;
        if (DeviceController.getInstance().getDataStore().downloadRecords.get(this.activity.imagePos).fileName.endsWith("jpeg"))
            RemoteImgSDShowActivity.saveImage(this.activity);
        else
            RemoteImgSDShowActivity.addToDownloadList(this.activity);
    }
}
