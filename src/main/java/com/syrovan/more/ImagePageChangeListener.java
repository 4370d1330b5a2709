/*
 * Runs when the viewer moves to another page: it posts HidePlaybackRunnable, stops any playing
 * recording, and copies the new item's title, position and video path onto the activity. It then
 * shows the buttons for an image or a recording, and it turns a landscape orientation request back
 * to portrait.
 */
package com.syrovan.more;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrovan.home2.DeviceController;

/**
 * 图片页变化监听器
 */
final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageShowActivity activity;

	ImagePageChangeListener(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.runOnUiThread(new HidePlaybackRunnable(this));

		// Leaving a playing recording stops the playback and clears the playing flag before the new
		// page is shown.
		if (activity.playing) {
			activity.stopPlayback();
			activity.playing = false;
		}

		activity.viewPager.setVisibility(View.VISIBLE);

		// Indexes the shared image list by page position, so the pages and imageItems must stay in
		// the same order.
		activity.dateText.setText(DeviceController.getInstance().getDataStore().imageItems.get(position).getTitle());
		activity.position = position;
		activity.recordPath = DeviceController.getInstance().getDataStore().imageItems.get(position).getVideoPath();
		if (activity.recordPath.equals("")) {// 表示图片
			// 如果label为空，表示该资源不是录像，我们播放按钮一直不显示
			// 特定产品类型的图片才有分享
			activity.playControlButton.setVisibility(View.GONE);
			// Other app names leave the share button's visibility as the previous page set it.
			if (DeviceController.getInstance().getDataStore().appName
					.equals("see1000"))
				activity.shareButton.setVisibility(View.VISIBLE);
		} else {
			activity.playControlButton.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.GONE);
		}

		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
