package com.syrovan.home;

import com.syrovan.home2.DeviceController;

/**
 * Runs the delete call off the UI thread, then posts the result code back through messageHub's
 * handler.
 */
final class AlarmDeleteTask implements Runnable
{
    AlarmDeleteTask(AlarmDeleteClickListener alarmdeleteclicklistener)
    {
        super();
        listener = alarmdeleteclicklistener;
    }

    public final void run()
    {
        int i = DeviceController.getInstance().deleteAlarm(listener.adapter.fragment.selectedAlarm.id);
        listener.adapter.fragment.messageHub.handler.post(new AlarmDeleteResultTask(this, i));
    }

    final AlarmDeleteClickListener listener;
}
