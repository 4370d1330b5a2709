/*
 * Opens the current cloud item for playback. It hides the play control, points imageUrl at the
 * item's download URL, sizes the playback area and starts playback.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.RelativeLayout;

import com.syrovan.home2.DeviceController;

final class ImageSizeClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	ImageSizeClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.playControlView.setVisibility(View.GONE);
		// Taken from the item at currentPosition, which PageChangeListener keeps in step with the
		// selected page.
		this.activity.imageUrl = DeviceController.getInstance().getDataStore().recordItems.get(this.activity.currentPosition).getDownloadUrl();
		RemoteImgCloudShowActivity.measureImageSize(this.activity);
		RemoteImgCloudShowActivity.isLandscape(this.activity);
		// Landscape fills the parent. Otherwise the content is sized to imageWidth by imageHeight
		// as they stand after measureImageSize; for example, 640 by 360 gives a 640-pixel-wide
		// box.
		if (RemoteImgCloudShowActivity.isLandscape(this.activity))
		{
			RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
			// In full screen the content fills its parent in both directions.
			localLayoutParams2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			localLayoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			this.activity.playbackContent.setLayoutParams(localLayoutParams2);
		}
        else
		{
			RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)this.activity.playbackContent.getLayoutParams();
			localLayoutParams1.height = this.activity.imageHeight;
			localLayoutParams1.width = this.activity.imageWidth;
			this.activity.playbackContent.setLayoutParams(localLayoutParams1);
		}
		// Runs after the layout params are applied, so playback starts in the resized area.
		RemoteImgCloudShowActivity.startPlayback(this.activity);
	}
}
