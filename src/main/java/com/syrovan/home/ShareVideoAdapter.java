/*
 * Lists the live devices held in DeviceController's data store, reading one entry by position on
 * every bind. Each row shows the device name and a thumbnail loaded through the app's shared image
 * loader, styled as online, upgrading or offline. A fresh ShareVideoClickListener on the thumbnail
 * handles taps.
 */
package com.syrovan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ShareVideoAdapter extends BaseAdapter {
	private Context			context				= null;
	private LayoutInflater	inflater			= null;
	/**
	 * One FadeInImageListener serves all rows, and its URI list is static, so each URI fades only
	 * once across all instances.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();
	
	final ShareVideoFragment owner;
	
	ShareVideoAdapter(ShareVideoFragment owner, Context context) {
		super();
		this.owner = owner;

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// The count is read live, so the list must be re-notified when liveDevices changes to keep
		// getView's get(position) in range.
		return DeviceController.getInstance().getDataStore().liveDevices.size();
	}
	
	@Override
	public Object getItem(int id) {
		// Returns the position itself, boxed, not the device.
		return id;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShareVideoHolder holder;
		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_share_video_list,null);			
			holder = new ShareVideoHolder(owner);			
			holder.name = (TextView) convertView.findViewById(R.id.tv_share_video_name);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_camera_view);
			holder.playButton = (TextView) convertView.findViewById(R.id.btn_camera_play);
			holder.offlineLabel = (TextView) convertView.findViewById(R.id.tv_camera_disonline);
			convertView.setTag(holder);
		} else {
			holder = (ShareVideoHolder) convertView.getTag();
		}
		
		final HMDefines.LiveDeviceInfo info = (HMDefines.LiveDeviceInfo) DeviceController.getInstance().getDataStore().liveDevices.get(position);
		holder.name.setText(info.deviceName);
		//先清除上次的缓冲图片，否则offline状态会显示出onine状态的图片
		holder.thumbnail.setImageBitmap(null);
		// A recycled row of an upgrading device had its thumbnail disabled.
		holder.thumbnail.setEnabled(true);

		if (info.isOnline) {
			// An online device with upgradeState 2 is drawn like an offline row: processed image,
			// offline label, no play button and a disabled thumbnail.
			if (info.upgradeState == 2) {
				holder.thumbnail.setBackgroundResource(R.drawable.message_list_picture);
				// Upgrading rows use processedImageOptions, the same as offline rows.
				HomeApplication.imageLoader.displayImage(info.imageUrl,holder.thumbnail, owner.processedImageOptions,imageListener);
				holder.offlineLabel.setVisibility(TextView.VISIBLE);
				holder.offlineLabel.setText("离线");
				holder.playButton.setVisibility(TextView.GONE);
				holder.thumbnail.setEnabled(false);
			} else
			{
				holder.thumbnail.setBackgroundResource(R.drawable.default_logo);
				holder.offlineLabel.setVisibility(TextView.GONE);
				holder.playButton.setVisibility(TextView.VISIBLE);
				// Online rows use the plain imageOptions and show the play button.
				HomeApplication.imageLoader.displayImage(info.imageUrl, holder.thumbnail, owner.imageOptions, imageListener);
			}
		} else {
			// Offline rows keep the thumbnail enabled, so taps still reach the listener, which
			// shows the offline toast.
			holder.offlineLabel.setVisibility(TextView.VISIBLE);
			holder.playButton.setVisibility(TextView.GONE);
			holder.thumbnail.setBackgroundResource(R.drawable.message_list_bg2);
			HomeApplication.imageLoader.displayImage(info.imageUrl,
					holder.thumbnail, owner.processedImageOptions, imageListener);
		}
		
		// Each bind creates a new listener that captures this row's device and position and
		// replaces the one from the view's previous use.
		holder.thumbnail.setOnClickListener(new ShareVideoClickListener(this, info, position));
		return convertView;
	}
}
