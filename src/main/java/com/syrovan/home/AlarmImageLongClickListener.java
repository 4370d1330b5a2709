/*
 * Toggles an alarm row between normal and selected mode on a long press of its thumbnail, and
 * shows or hides the delete button and selection mark to match.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;

final class AlarmImageLongClickListener implements View.OnLongClickListener
{
    AlarmImageLongClickListener(AlarmMessageAdapter alarmmessageadapter, HMDefines.AlarmHistoryInfo alarmhistoryinfo, AlarmViewHolder alarmviewholder)
    {
        super();
        adapter = alarmmessageadapter;
        info = alarmhistoryinfo;
        holder = alarmviewholder;
    }

    public final boolean onLongClick(View view)
    {
        if (info.itemState == 1)
        {
            info.itemState = 0;
            holder.selectView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else
        {
            info.itemState = 1;
            holder.selectView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    final AlarmMessageAdapter adapter;
    final HMDefines.AlarmHistoryInfo info;
    final AlarmViewHolder holder;
}
