/*
 * Finishes an alarm deletion on the thread of the handler it is posted to. It updates the shared
 * alarm list, the unread count and the dialog, using the fragment state that
 * AlarmDeleteClickListener saved before the delete started.
 */
package com.syrovan.home;

import android.widget.Toast;

import com.syrovan.home2.DeviceController;

/**
 * Applies a delete result on the page's message handler; a result of 0 means success.
 */
final class AlarmDeleteResultTask implements Runnable
{
    AlarmDeleteResultTask(AlarmDeleteTask alarmdeletetask, int result)
    {
        super();
        task = alarmdeletetask;
        this.result = result;
    }

    public final void run()
    {
        if (result == 0)
        {
            task.listener.adapter.fragment.loadingDialog.dismiss();
            // The click listeners treat state 0 as unread. Deleting such an alarm lowers the
            // shared unread count by one before the badge is redrawn.
            if (task.listener.adapter.fragment.selectedAlarm.state == 0)
            {
                DeviceController.getInstance().getDataStore().alarmUnreadCount--;
                task.listener.adapter.fragment.updateUnreadBadge();
            }
            // The saved position is checked against the current list size, so a list that has
            // since become shorter is left alone. The adapter is notified only when a row was
            // removed.
            if (task.listener.adapter.fragment.deletePosition < task.listener.adapter.fragment.alarmItems.size())
            {
                task.listener.adapter.fragment.alarmItems.remove(task.listener.adapter.fragment.deletePosition);
                task.listener.adapter.fragment.alarmAdapter.notifyDataSetChanged();
            }
        } else
        {
            String error = DeviceController.getInstance().getLastErrorDes();
            // If the delete fails with one specific error description, the row is still removed
            // from the list. Any other error shows a short toast instead.
            if (error.equals("\u65E0\u62A5\u8B66\u4FE1\u606F"))
            {
                if (task.listener.adapter.fragment.deletePosition < task.listener.adapter.fragment.alarmItems.size())
                {
                    task.listener.adapter.fragment.alarmItems.remove(task.listener.adapter.fragment.deletePosition);
                }
            } else
            {
                Toast.makeText(task.listener.adapter.fragment.getActivity(), "\u5220\u9664\u4FE1\u606F\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
            // Both failure paths dismiss the dialog and refresh the list, whether or not a row was
            // removed.
            task.listener.adapter.fragment.loadingDialog.dismiss();
            task.listener.adapter.fragment.alarmAdapter.notifyDataSetChanged();
        }
    }

    final AlarmDeleteTask task;
    final int result;
}
