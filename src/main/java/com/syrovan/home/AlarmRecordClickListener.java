/*
 * Handles a tap on an alarm's record button. It leaves selected mode if that mode is set.
 * Otherwise it marks an unread alarm as read and starts playback of the device's recording at the
 * alarm's time.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class AlarmRecordClickListener implements View.OnClickListener
{
    AlarmRecordClickListener(AlarmMessageAdapter alarmmessageadapter, HMDefines.AlarmHistoryInfo alarmhistoryinfo, AlarmViewHolder alarmviewholder)
    {
        super();
        adapter = alarmmessageadapter;
        info = alarmhistoryinfo;
        holder = alarmviewholder;
    }

    public final void onClick(View view)
    {
        if (info.itemState == 1)
        {
            info.itemState = 0;
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
        } 
        else 
        {
            // As with the thumbnail tap, an unread alarm (state 0) is set to 2 locally, marked
            // read through DeviceController, and removed from the unread count, and then a 317
            // redraw is sent.
            if (info.state == 0)
            {
                info.state = 2;
                DeviceController.getInstance().markAlarmRead(info.id);
                DeviceController.getInstance().getDataStore().alarmUnreadCount--;
                adapter.fragment.observer.messageHandler.sendEmptyMessage(317);
            }
            // Removing the "T" separator from the alarm time makes the date and time run together,
            // so the string fits the pattern yyyy-MM-ddHH:mm:ss before it is parsed to
            // milliseconds.
            adapter.fragment.playBackAlarm(info.sn, AppUtils.parseDateToMillis(info.time.replace("T", ""), "yyyy-MM-ddHH:mm:ss"));
        }
    }

    final HMDefines.AlarmHistoryInfo info;
    final AlarmViewHolder holder;
    final AlarmMessageAdapter adapter;
}
