/*
 * Handles a tap on an alarm thumbnail. A tap on a row in selected mode only leaves that mode.
 * Otherwise the tap opens the image pager at this position and marks an unread alarm as read.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class AlarmImageClickListener implements View.OnClickListener {
    final AlarmViewHolder holder;
    final HMDefines.AlarmHistoryInfo info;
    final int position;

    AlarmImageClickListener(AlarmMessageAdapter alarmmessageadapter,
                            HMDefines.AlarmHistoryInfo alarmhistoryinfo, AlarmViewHolder alarmviewholder, int i) {
        this.adapter = alarmmessageadapter;
        this.info = alarmhistoryinfo;
        this.holder = alarmviewholder;
        this.position = i;
    }

    final AlarmMessageAdapter adapter;


    public final void onClick(View view) {
        // itemState 1 is the selected mode that the long-click listeners set. This tap clears it
        // and hides the delete button and selection mark without opening the image.
        if (this.info.itemState == 1) {
            this.info.itemState = 0;
            this.holder.deleteButton.setVisibility(View.GONE);
            this.holder.selectView.setVisibility(View.GONE);
            return;
        }
        this.adapter.fragment.openImagePager(this.info.ImageUrl, this.position);
        // The local state, the server-side read mark and the shared unread counter are updated
        // together. Then message 317 asks the page's message handler to redraw.
        if (this.info.state == 0) {
            this.info.state = 2;
            DeviceController.getInstance().markAlarmRead(this.info.id);
            DeviceController.getInstance().getDataStore().alarmUnreadCount--;
            this.adapter.fragment.observer.messageHandler.sendEmptyMessage(317);
        }
    }
}
