/*
 * Keeps the cloud viewer in step with the selected page. It records the new position, hides and
 * stops any playback, shows the pager, shows the item's time, stores its download URL, and
 * switches the buttons by item type. Orientation is forced back to portrait if landscape was
 * requested.
 */
package com.syrovan.remoteimage;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final RemoteImgCloudShowActivity activity;

	PageChangeListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onPageSelected(int paramInt) {
		// Stored first, because the delete, save, share and size handlers all read currentPosition
		// to pick their item.
		this.activity.currentPosition = paramInt;
		((View) this.activity.itemMap.get(DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getDate())).findViewById(R.id.image);
		this.activity.playbackHandler.post(new HidePlaybackRunnable(this));
		// Playback is stopped only when the playing flag says it is running, and the flag is then
		// cleared so a later stop is not repeated.
		if (this.activity.playing)
		{
			this.activity.stopPlayback();
			this.activity.playing = false;
		}
		this.activity.pager.setVisibility(View.VISIBLE);
		this.activity.dateText.setText(DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getTime());
		this.activity.imageUrl = DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getDownloadUrl();

		// Type "img" hides the play control and shows share and save; any other type does the
		// reverse.
		if (DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getType().equals("img"))
		{
			this.activity.playControlView.setVisibility(View.GONE);
			this.activity.shareButton.setVisibility(View.VISIBLE);
			this.activity.saveButton.setVisibility(View.VISIBLE);
		}
		else
		{
			this.activity.playControlView.setVisibility(View.VISIBLE);
			this.activity.shareButton.setVisibility(View.GONE);
			this.activity.saveButton.setVisibility(View.GONE);
		}

		// A page change returns to portrait.
		if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageScrollStateChanged(int state) {
	}
}
