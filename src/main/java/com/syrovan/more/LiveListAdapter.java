/*
 * List adapter for the live device grid: each row shows one entry of the shared live device list
 * with its name and a thumbnail loaded from its image URL. Online devices show a play button and
 * use the normal image options. Offline devices show the offline label, hide the play button and
 * use the pre-process image options. Each thumbnail gets a new LivePlayClickListener carrying the
 * device and its position. Every thumbnail load goes through one shared FadeInImageListener.
 */
package com.syrovan.more;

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

/**
 * 实时视频列表设配器
 */
final class LiveListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final LiveListActivity activity;
    /**
     * Created once in the constructor and passed to every displayImage call for every row.
     */
    private ImageLoadingListener loadingListener;

    LiveListAdapter(LiveListActivity activity, Context context) {
        loadingListener = new FadeInImageListener();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return DeviceController.getInstance().getDataStore().liveDevices.size();
    }

    public final Object getItem(int position) {
        // Returns the position itself, not the device; rows read their device directly from the
        // shared list.
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through ViewHolder, so any view state a branch below leaves unset keeps
     * its value from the row's previous use. The bitmap and the thumbnail's enabled state are
     * reset for every row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share_video_list, null);
            holder = new ViewHolder(activity);
            holder.name = (TextView) convertView.findViewById(R.id.tv_share_video_name);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_camera_view);
            holder.playButton = (TextView) convertView.findViewById(R.id.btn_camera_play);
            holder.offlineLabel = (TextView) convertView.findViewById(R.id.tv_camera_disonline);
            convertView.setTag(holder);// 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
        }
        // The device is read by position on every bind, so the shared list must hold at least
        // getCount entries while the grid draws.
        HMDefines.LiveDeviceInfo info = (HMDefines.LiveDeviceInfo) DeviceController.getInstance().getDataStore().liveDevices.get(position);
        holder.name.setText(info.deviceName);
        holder.thumbnail.setImageBitmap(null);//将原先的图片清空，避免快速切换图片时出现闪烁现象
        holder.thumbnail.setEnabled(true);
        if (info.isOnline) {
            // An online device with upgradeState 2 is shown like an offline one: offline label, no
            // play button, the pre-process image options and a disabled thumbnail.
            if (info.upgradeState == 2) {
                holder.thumbnail.setBackgroundResource(R.drawable.message_list_bg2);
                HomeApplication.imageLoader.displayImage(info.imageUrl, holder.thumbnail, activity.imageOptionsWithPreProcess, loadingListener);
                holder.offlineLabel.setVisibility(View.VISIBLE);
                holder.offlineLabel.setText("离线");
                holder.playButton.setVisibility(View.GONE);
                // A disabled view does not deliver clicks, so the play listener set below never
                // runs for this row.
                holder.thumbnail.setEnabled(false);
            } else {
                holder.thumbnail.setBackgroundResource(R.drawable.default_logo);
                holder.offlineLabel.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.VISIBLE);
                HomeApplication.imageLoader.displayImage(info.imageUrl, holder.thumbnail, activity.imageOptions, loadingListener);
            }
        } else { //离線
            // Unlike the upgradeState 2 branch, this branch leaves the thumbnail enabled. Taps
            // therefore reach LivePlayClickListener, which shows a toast for offline devices.
            holder.offlineLabel.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
            holder.thumbnail.setBackgroundResource(R.drawable.message_list_bg2);
            HomeApplication.imageLoader.displayImage(info.imageUrl, holder.thumbnail, activity.imageOptionsWithPreProcess, loadingListener);
        }
        // A new listener is set on each bind, replacing the recycled view's old one, so a tap
        // always uses this row's device and position.
        holder.thumbnail.setOnClickListener(new LivePlayClickListener(this, info, position));
        return convertView;
    }
}
