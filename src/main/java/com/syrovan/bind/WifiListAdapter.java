/*
 * Feeds activity.wifiItems into a list view, one row per entry. Each entry is a map read by key:
 * ssid gives the label, level a drawable resource id as a string, and is_connected a boolean
 * string. Rows are inflated once and recycled through a WifiItemHolder kept in the view tag.
 */
package com.syrovan.bind;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;

import java.util.Map;

public final class WifiListAdapter extends BaseAdapter {
    BindWifiActivity activity;
    private Context context;

    WifiListAdapter(BindWifiActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Count, item and row contents all read the live list, so the rows follow whatever
        // wifiItems holds when they are drawn.
        return this.activity.wifiItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.wifiItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WifiItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_wifi_list, null);
            holder = new WifiItemHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_wifi_item_name);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.iv_wifi_item_wifi);
            convertView.setTag(holder);
        } else {
            holder = (WifiItemHolder) convertView.getTag();
        }
        if (convertView != null && this.activity.wifiItems.size() > 0) {
            holder.nameView.setText(((Map) this.activity.wifiItems.get(position)).get("ssid").toString());
            // level must parse as a decimal int, since it is used directly as the image resource;
            // a non-numeric value throws NumberFormatException.
            holder.signalIcon.setImageResource(Integer.parseInt(((Map) this.activity.wifiItems.get(position)).get("level").toString()));
            // Highlight the network the phone is currently connected to
            if (Boolean.parseBoolean(((Map) this.activity.wifiItems.get(position)).get("is_connected").toString())) {
                Log.d("wifi name", (String) holder.nameView.getText());
                holder.nameView.setTextColor(Color.parseColor("#0093DE"));
            } else {
                // Non-connected rows reset their color explicitly because a recycled view may
                // still carry the blue of a connected row.
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.text_dark));
            }
        }
        return convertView;
    }
}
