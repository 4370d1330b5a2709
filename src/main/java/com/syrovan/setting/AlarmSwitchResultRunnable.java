/*
 * Applies the outcome of one alarm-sound switch request on the activity's handler. It closes the
 * progress dialog and shows a success or failure toast chosen by the requested state. It stores
 * the requested state in the channel only when the device call succeeded, then redraws the
 * switches.
 */
package com.syrovan.setting;

import android.widget.Toast;

import com.syrovan.home2.DeviceController;

/**
 * success is the result of setAlarmSoundEnable, while parent.enabled is the state the user
 * requested.
 */
final class AlarmSwitchResultRunnable implements Runnable {
    final boolean success;
    final AlarmSwitchWorkerRunnable parent;

    AlarmSwitchResultRunnable(AlarmSwitchWorkerRunnable alarmSwitchWorkerRunnable, boolean success) {
        this.parent = alarmSwitchWorkerRunnable;
        this.success = success;
    }

    @Override
    public final void run() {
        // Reaches the activity through the worker and its AlarmSoundListener, and closes the
        // progress dialog before either toast.
        this.parent.parent.activity.progressDialog.dismiss();
        if (this.success) {
            Toast.makeText(this.parent.parent.activity,
                    this.parent.enabled ? "\u5f00\u542f\u62a5\u8b66\u58f0\u97f3\u6210\u529f"
                    : "\u5173\u95ed\u62a5\u8b66\u58f0\u97f3\u6210\u529f", Toast.LENGTH_SHORT).show();
            // Written only on success, so after a failure showSwitchStates still draws the earlier
            // isAlarmSoundOn value.
            DeviceController.getInstance().getDataStore().getChannelState().isAlarmSoundOn = this.parent.enabled;
        } else {
            Toast.makeText(this.parent.parent.activity,
                    this.parent.enabled ? "\u5f00\u542f\u62a5\u8b66\u58f0\u97f3\u5931\u8d25"
                    : "\u5173\u95ed\u62a5\u8b66\u58f0\u97f3\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // Refreshed on both outcomes.
        this.parent.parent.activity.showSwitchStates();
    }
}
