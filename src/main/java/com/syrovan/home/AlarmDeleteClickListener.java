/*
 * Starts deleting one alarm row. On click it stores the row's alarm and position on the fragment,
 * shows the loading dialog, and hands the delete to TaskExecutor as an AlarmDeleteTask.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.utility.TaskExecutor;

final class AlarmDeleteClickListener implements View.OnClickListener
{
    AlarmDeleteClickListener(AlarmMessageAdapter alarmmessageadapter, int position)
    {
        super();
        adapter = alarmmessageadapter;
        this.position = position;
    }

    public final void onClick(View view)
    {
        // These values are stored on the fragment because the background task and its result task
        // read them from there, not from this listener.
        adapter.fragment.selectedAlarm = adapter.fragment.alarmItems.get(position);
        adapter.fragment.deletePosition = position;
        adapter.fragment.loadingDialog.show();
        TaskExecutor.getInstance();
        TaskExecutor.execute(new AlarmDeleteTask(this));
    }

    final AlarmMessageAdapter adapter;
    final int position;
}
