/*
 * Binds the fragment's systemItems list to system message rows. It reads the list on every call,
 * so pages appended by LoadDataTask appear after notifyDataSetChanged, and rows are reused through
 * SystemMessageViewHolder.
 */
package com.syrovan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.utility.DateUtils2;

final class SystemMessageAdapter extends BaseAdapter {
    final MessageFragment fragment;

    public SystemMessageAdapter(MessageFragment fragment1) {
        super();
        this.fragment = fragment1;
        // Like AlarmMessageAdapter, this constructor sets the fragment's shared inflater, so
        // whichever adapter is built last supplies it.
        this.fragment.inflater = LayoutInflater.from(this.fragment.getActivity());
    }

    @Override
    public int getCount() {
        return this.fragment.systemItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the message.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageViewHolder holder;
        // Views are looked up only when a row is inflated. A recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = this.fragment.inflater.inflate(R.layout.item_system_message, null);
            holder = new SystemMessageViewHolder(fragment);
            holder.titleText = (TextView) convertView.findViewById(R.id.system_message_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.system_message_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.system_message_content);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }
        HMDefines.SysNotificationInfo systemInfo = this.fragment.systemItems.get(position);
        // All three fields are set on every bind, so a recycled row never keeps the text of the
        // message it showed before.
        holder.titleText.setText(systemInfo.title);
        holder.contentText.setText(systemInfo.content);
        holder.timeText.setText(DateUtils2.formatRelativeDate(systemInfo.time));
        return convertView;
    }
}
