/*
 * Binds the fragment's alarmItems list to alarm rows. It reads the list on every call, so removals
 * and state changes made by the listeners appear after notifyDataSetChanged. Each getView call
 * fills a new or recycled row through AlarmViewHolder and attaches fresh listeners that capture
 * the current alarm, holder and position. Those listeners reach back through the fragment field to
 * shared state such as the loading dialog, the selected alarm and the message handler.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.utility.DateUtils2;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class AlarmMessageAdapter extends BaseAdapter {
    final MessageFragment fragment;

    /**
     * One listener instance serves every row. It fades each image URI in only the first time it
     * loads.
     */
    private ImageLoadingListener imageLoadingListener =
            new FadeInImageLoadingListener();

    public AlarmMessageAdapter(MessageFragment fragment) {
        this.fragment = fragment;
        // The constructor also sets the fragment's shared inflater, which getView depends on.
        this.fragment.inflater = LayoutInflater.from(this.fragment.getActivity());
    }

    @Override
    public int getCount() {
        return this.fragment.alarmItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the alarm. Callers read the alarm from
        // alarmItems by index.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = this.fragment.inflater.inflate(R.layout.item_alarm_message, null);
            holder = new AlarmViewHolder(fragment);
            holder.timeText = (TextView) convertView.findViewById(R.id.alarm_messgage_time);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.alarm_messgae_image);
            holder.cameraName = (TextView) convertView.findViewById(R.id.alarm_cameraname);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.alarm_message_unread);
            holder.content = (TextView) convertView.findViewById(R.id.alarm_message_content);
            holder.recordButton = (Button) convertView.findViewById(R.id.alarm_message_record);
            holder.deleteButton = (Button) convertView.findViewById(R.id.alarm_message_delete);
            holder.selectView = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (AlarmViewHolder) convertView.getTag();
        }
        HMDefines.AlarmHistoryInfo alarm = this.fragment.alarmItems.get(position);
        // Visibility is set in both directions because a recycled row may still show the selected
        // mode of the alarm it held before.
        if (alarm.itemState == 0) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.VISIBLE);
        }
        holder.content.setText(alarm.content);
        holder.timeText.setText(DateUtils2.formatRelativeDate(alarm.time));
        // The delete listener captures the position, so after a row is removed it depends on
        // notifyDataSetChanged rebinding every visible row with new positions.
        holder.deleteButton.setOnClickListener(new AlarmDeleteClickListener(this, position));
        holder.cameraName.setText(alarm.devicename);
        // Only state 2 hides the unread icon; any other value shows it.
        if (alarm.state == 2) {
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }
        // The default logo is set as the background, so it shows whenever the image is empty or
        // still loading.
        holder.thumbnail.setBackgroundResource(R.drawable.default_logo);
        // ImageUrl must not be null; an empty string skips the image load and clears the image
        // (and any load) a recycled row had.
        if (!alarm.ImageUrl.equals("")) {
            HomeApplication.imageLoader.displayImage(alarm.ImageUrl, holder.thumbnail, this.fragment.imageOptions, this.imageLoadingListener);
        } else {
            HomeApplication.imageLoader.cancelDisplayTask(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }
        // All four listeners are replaced on every bind, so a recycled row never acts on the alarm
        // it showed before.
        holder.thumbnail.setOnClickListener(new AlarmImageClickListener(this, alarm, holder, position));
        holder.recordButton.setOnClickListener(new AlarmRecordClickListener(this, alarm, holder));
        holder.recordButton.setOnLongClickListener(new AlarmRecordLongClickListener(this, alarm, holder));
        holder.thumbnail.setOnLongClickListener(new AlarmImageLongClickListener(this, alarm, holder));
        return convertView;
    }
}
