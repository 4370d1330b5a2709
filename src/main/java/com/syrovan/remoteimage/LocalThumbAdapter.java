/*
 * Feeds a sticky-header grid from the DeviceController data store's downloadRecords, placing
 * consecutive records that share a headerIndex under one header. Each header shows characters 11
 * to 12 of its record's startTime plus "点". In editMode 0 it also shows a group button whose state
 * lives in activity.sdHeaders. Each cell loads a local thumbnail through the shared image loader,
 * shows a record icon for hmv files and shows a check mark for selected records.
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
import com.syrovan.utility.AppUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

@SuppressWarnings("deprecation")
public final class LocalThumbAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    
    final RemoteImageActivity activity;
    private LayoutInflater inflater;
    /**
     * SimpleImageLoadingListener implements every callback as a no-op, so loads start without any
     * reaction to their outcome.
     */
    private ImageLoadingListener imageListener = new SimpleImageLoadingListener();
    /**
     * Holds the last measured cell size, written by LocalGridPointListener; it stays 0, 0 until a
     * thumbnail has been measured.
     */
    Point cellPoint = new Point(0, 0);

    public LocalThumbAdapter(RemoteImageActivity parentActivity) {
        this.activity = parentActivity;
        inflater = LayoutInflater.from(parentActivity);
    }

    @Override
    public final long getHeaderId(int position) {
        // Returning headerIndex as the id makes the grid start a new header wherever this value
        // changes between neighbouring positions.
        int index = DeviceController.getInstance().getDataStore().downloadRecords.get(position).headerIndex;
        return index;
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
        
        holder.titleView.setText(DeviceController.getInstance().getDataStore().downloadRecords.get(position).startTime.substring(11, 13) + "点");
        int index = DeviceController.getInstance().getDataStore().downloadRecords.get(position).headerIndex;
        // The button state is kept in sdHeaders rather than in the recycled view, so it survives
        // scrolling. In editMode 0 the setEnabled calls below only write back the value read here.
        boolean selected = activity.sdHeaders.get(index).isEnabled();

        if (activity.editMode == 0) {
            if (selected) {
                holder.selectGroupView.setText("取消");
                activity.sdHeaders.get(index).setEnabled(true);
            } else {
                holder.selectGroupView.setText("选择");
                activity.sdHeaders.get(index).setEnabled(false);
            }
            holder.selectGroupView.setVisibility(View.VISIBLE);
        } else {
            // In any other edit mode the button is hidden and its text reset, while sdHeaders is
            // left as it was.
            holder.selectGroupView.setVisibility(View.GONE);
            holder.selectGroupView.setText("选择");
        }
        // A new listener on each bind captures this header's position, index and state, so a
        // recycled header view never acts on an older group.
        holder.selectGroupView.setOnClickListener(new LocalGroupSelectListener(this, position, index, selected, holder));
        return convertView;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        return DeviceController.getInstance().getDataStore().downloadRecords.size();
    }

    @Override
    public final Object getItem(int position) {
        return DeviceController.getInstance().getDataStore().downloadRecords.get(position);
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
            // The size callback is attached only when the cell view is first created; recycled
            // views keep the one they already have.
            holder.image.setSizeCallback(new LocalGridPointListener(this));
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }
        
        holder.localRecordIcon.setVisibility(View.GONE);
        DownloadRecord record = DeviceController.getInstance().getDataStore().downloadRecords.get(position);
        String fileName = DeviceController.getInstance().getDataStore().downloadRecords.get(position).fileName;
        String path = AppUtils.getMediaFilePath(7, DeviceController.getInstance().getDataStore().downloadRecords.get(position).startTime.replaceAll(":", ""), activity);
        if(fileName.endsWith("hmv")){
            holder.localRecordIcon.setVisibility(View.VISIBLE);
        }else{
            holder.localRecordIcon.setVisibility(View.GONE);
        }
        HomeApplication.imageLoader.displayImage("file://" + path, holder.image, activity.displayOptions,imageListener);
        if (record.selected) {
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
