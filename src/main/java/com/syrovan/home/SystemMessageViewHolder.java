/*
 * Holds the three text views of one system message row, so SystemMessageAdapter finds them once
 * per inflated row.
 */
package com.syrovan.home;

import android.widget.TextView;

final class SystemMessageViewHolder {
    TextView contentText;//系统消息内容
    TextView timeText;//系统消息时间
    TextView titleText;//系统消息台头

    SystemMessageViewHolder(MessageFragment messagefragment) {
        super();
        fragment = messagefragment;
    }

    final MessageFragment fragment;
}
