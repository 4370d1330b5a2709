/*
 * Starts the recording of the shown item: it takes that item's video path from the shared store
 * and starts the playback. It then sizes the playback view for the current orientation and hides
 * the system UI.
 */
package com.syrovan.more;

import android.view.View;
import android.widget.RelativeLayout;

import com.syrovan.home2.DeviceController;

final class StartPlaybackClickListener implements android.view.View.OnClickListener {

	final ImageShowActivity activity;

	StartPlaybackClickListener(final ImageShowActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(final View v) {
		// position must be a valid index into the shared imageItems list.
		this.activity.recordPath = DeviceController.getInstance().getDataStore().imageItems.get(this.activity.position).getVideoPath();

		// startPlayback measures imageWidth and imageHeight, so it must run before the portrait
		// branch reads them; recordPath is set before it because the play step uses that file.
		this.activity.startPlayback();
		this.activity.isLandscape();
		if (this.activity.isLandscape()) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.activity.playbackContent.getLayoutParams();
			// While playing, the content fills its parent; otherwise it returns to the stored
			// image size.
			param.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			this.activity.playbackContent.setLayoutParams(param);
		} else {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.activity.playbackContent.getLayoutParams();
			param.height = this.activity.imageHeight;
			param.width = this.activity.imageWidth;
			this.activity.playbackContent.setLayoutParams(param);
		}
		// Runs in both orientations, unlike onConfigurationChanged, which shows the system UI
		// again in portrait.
		this.activity.hideSystemUi();
	}
}
