/*
 * Reacts to the alarm-sound switch by showing the activity's progress dialog and giving the new
 * state to AlarmSwitchWorkerRunnable on the TaskExecutor pool.
 */
package com.syrovan.setting;

import com.syrovan.custom.StateChangeListener;
import com.syrovan.utility.TaskExecutor;

final class AlarmSoundListener implements StateChangeListener {
    final AlarmSettingActivity activity;

    AlarmSoundListener(AlarmSettingActivity alarmSettingActivity) {
        this.activity = alarmSettingActivity;
    }

    @Override
    public final void onStateChanged(boolean isOn) {
        // The device call runs on the thread pool; AlarmSwitchResultRunnable dismisses this dialog
        // on the activity's handler.
        this.activity.progressDialog.show();
        TaskExecutor.getInstance();
        TaskExecutor.execute(new AlarmSwitchWorkerRunnable(this, isOn));
    }
}
