/*
 * Feeds a sticky-header grid from the DeviceController data store's recordItems, placing
 * consecutive items with the same getIndex under one header. A header shows characters 11 to 12 of
 * its item's time plus "点". In editMode 0 it also shows a group button whose state lives in
 * activity.cloudHeaders. Each cell loads the item's url through the shared image loader, shows a
 * record icon for type "video" and shows a check mark for checked items.
 */
package com.syrovan.remoteimage;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.headergridview.MyImageView;
import com.syrovan.home2.DeviceController;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

@SuppressWarnings("deprecation")
public final class RemoteThumbAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    
    final RemoteImageActivity activity;
    private LayoutInflater inflater;
    /**
     * One listener instance is shared by every cell load.
     */
    private ImageLoadingListener imageListener = new CachingImageLoadingListener((byte) 0);
    /**
     * Holds the last measured cell size, written by RemoteGridPointListener; it stays 0, 0 until a
     * thumbnail has been measured.
     */
    Point cellPoint = new Point(0, 0);

    public RemoteThumbAdapter(RemoteImageActivity parentActivity) {
        this.activity = parentActivity;
        this.inflater = LayoutInflater.from(parentActivity);
    }

    @Override
    public final long getHeaderId(int position) {
        // Returning getIndex as the id starts a new header wherever the index changes between
        // neighbouring positions.
        return DeviceController.getInstance().getDataStore().recordItems.get(position).getIndex();
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            holder = new RecordViewHolder(activity);
            convertView = inflater.inflate(R.layout.item_localimage_header, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.header);
            holder.selectGroupView = (TextView) convertView.findViewById(R.id.select_group);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        
        // time needs at least 13 characters, or substring throws StringIndexOutOfBoundsException.
        holder.titleView.setText(DeviceController.getInstance().getDataStore().recordItems.get(position).getTime()
                .substring(11, 13) + "点");
        
        int index = DeviceController.getInstance().getDataStore().recordItems.get(position).getIndex();
        // The button state lives in cloudHeaders rather than in the recycled view, so it survives
        // scrolling. In editMode 0, setEnabled only writes back the value read here.
        boolean enabled = activity.cloudHeaders.get(index).isEnabled();
        if (activity.editMode == 0) {
            if (enabled) {
                holder.selectGroupView.setText("取消");
                activity.cloudHeaders.get(index).setEnabled(true);
            } else {
                holder.selectGroupView.setText("选择");
                activity.cloudHeaders.get(index).setEnabled(false);
            }
            holder.selectGroupView.setVisibility(View.VISIBLE);
        } else {
            holder.selectGroupView.setVisibility(View.GONE);
            holder.selectGroupView.setText("选择");
        }
        // A fresh listener on each bind captures this header's position, index and state, so a
        // recycled header view never acts on an older group.
        holder.selectGroupView.setOnClickListener(new RemoteGroupSelectListener(this, position, index, enabled, holder));
        return convertView;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        return DeviceController.getInstance().getDataStore().recordItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return DeviceController.getInstance().getDataStore().recordItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ThumbViewHolder holder = null;
        if (convertView == null) {
            holder = new ThumbViewHolder(activity);
            convertView = inflater.inflate(R.layout.item_local_image, parent, false);
            holder.image = (MyImageView) convertView.findViewById(R.id.grid_item);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.localRecordIcon = (ImageView) convertView.findViewById(R.id.iv_local_record);
            convertView.setTag(holder);
            holder.image.setSizeCallback(new RemoteGridPointListener(this));
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }
        
        holder.localRecordIcon.setVisibility(View.GONE);
        RecordItem recordItem = DeviceController.getInstance().getDataStore().recordItems.get(position);
        String imageUrl = DeviceController.getInstance().getDataStore().recordItems.get(position).getUrl();
        String type = DeviceController.getInstance().getDataStore().recordItems.get(position).getType();
        // The time is trimmed and its colons turned into dashes, so " 10:20:30" becomes
        // "10-20-30". The result is set as the image view's tag before the load starts.
        String time = DeviceController.getInstance().getDataStore().recordItems.get(position).getTime().trim()
                .replaceAll(":", "-");
        
        // type must not be null here, since equals is called on it.
        if(type.equals("video")){
            holder.localRecordIcon.setVisibility(View.VISIBLE);
        }else{
            holder.localRecordIcon.setVisibility(View.GONE);
        }
        holder.image.setTag(time);
        HomeApplication.imageLoader.displayImage(imageUrl, holder.image, activity.displayOptions,imageListener);
        if (recordItem.isChecked()) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Every cell reports disabled, so the grid does not treat cells as clickable or selectable
        // items.
        return false;
    }
}
