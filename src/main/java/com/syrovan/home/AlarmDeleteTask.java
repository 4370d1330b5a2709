package com.syrovan.home;

import com.syrovan.home2.DeviceController;

/**
 * Runs the delete call off the UI thread, then posts the result code back through the page's message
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
        int result = DeviceController.getInstance().deleteAlarmMessage(listener.adapter.fragment.selectedAlarm.id);
        listener.adapter.fragment.observer.messageHandler.post(new AlarmDeleteResultTask(this, result));
    }

    final AlarmDeleteClickListener listener;
}
