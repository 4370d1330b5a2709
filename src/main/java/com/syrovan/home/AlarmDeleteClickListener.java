package com.syrovan.home;

import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.utility.TaskExecutor;

/**
 * Starts deleting the alarm at this row. The target is stored on the fragment so the background
 * task and the result task can read it.
 */
final class AlarmDeleteClickListener implements View.OnClickListener
{
    AlarmDeleteClickListener(AlarmMessageAdapter alarmmessageadapter, int i)
    {
        super();
        adapter = alarmmessageadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        adapter.fragment.selectedAlarm = (HMDefines.AlarmHistoryInfo)adapter.fragment.alarmItems.get(position);
        // badgeCount holds the row index to remove once the delete result arrives.
        adapter.fragment.badgeCount = position;
        adapter.fragment.loadingDialog.show();
        // The return value is not used; only the static execute is called.
        TaskExecutor.getInstance();
        TaskExecutor.execute(new AlarmDeleteTask(this));
    }

    final AlarmMessageAdapter adapter;
    final int position;
}
