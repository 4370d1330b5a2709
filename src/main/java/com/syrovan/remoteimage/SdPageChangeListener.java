/*
 * Keeps the SD viewer in step with the selected page. It stores the position, hides the preview,
 * sets the buttons by file type, resets any playback, reloads the image and shows the record's
 * start time. Orientation returns to portrait if landscape was requested.
 */
package com.syrovan.remoteimage;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class SdPageChangeListener implements ViewPager.OnPageChangeListener
{
	final RemoteImgSDShowActivity activity;

	SdPageChangeListener(RemoteImgSDShowActivity paramRemoteImgSDShowActivity)
	{
		this.activity = paramRemoteImgSDShowActivity;
	}

	public final void onPageSelected(int paramInt)
	{
		// Stored first, because the save and delete handlers read imagePos to pick their record.
		this.activity.imagePos = paramInt;
		this.activity.handler.post(new HideSdPreviewRunnable(this));
		// Names ending in jpeg hide play, share and save. Any other name shows play and save, and
		// share is hidden either way.
		if (DeviceController.getInstance().getDataStore().downloadRecords.get(paramInt).fileName.endsWith("jpeg"))
		{
			this.activity.playControlView.setVisibility(View.GONE);
			this.activity.shareButton.setVisibility(View.GONE);
			this.activity.saveButton.setVisibility(View.GONE);
		}
        else
		{
			this.activity.playControlView.setVisibility(View.VISIBLE);
			this.activity.shareButton.setVisibility(View.GONE);
			this.activity.saveButton.setVisibility(View.VISIBLE);
		}
		if (this.activity.playing)
		{
			this.activity.resetProgress();
			this.activity.playing = false;
		}
		RemoteImgSDShowActivity.loadCurrentImage(this.activity);
		this.activity.viewPager.setVisibility(View.VISIBLE);
		this.activity.dateText.setText(DeviceController.getInstance().getDataStore().downloadRecords.get(paramInt).startTime);
		// A page change returns to portrait.
		if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageScrollStateChanged(int state) {
	}
}
