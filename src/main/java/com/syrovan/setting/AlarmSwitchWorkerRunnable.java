/*
 * Runs the blocking setAlarmSoundEnable call for the requested state, then hands the boolean
 * result to AlarmSwitchResultRunnable on the activity's handler.
 */
package com.syrovan.setting;

import com.syrovan.home2.DeviceController;

final class AlarmSwitchWorkerRunnable implements Runnable {
    final boolean enabled;
    final AlarmSoundListener parent;

    AlarmSwitchWorkerRunnable(AlarmSoundListener alarmSoundListener, boolean enabled) {
        this.parent = alarmSoundListener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean success = DeviceController.getInstance().setAlarmSoundEnable(this.enabled);
        // Posting moves the dialog, toast and view work onto the handler's thread, not the thread
        // that ran the device call.
        this.parent.activity.handler.post(new AlarmSwitchResultRunnable(this, success));
    }
}
