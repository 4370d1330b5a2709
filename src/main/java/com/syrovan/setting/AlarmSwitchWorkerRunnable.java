package com.syrovan.setting;

import com.syrovan.home2.DeviceController;

final class AlarmSwitchWorkerRunnable implements Runnable {
    final boolean enabled;
    final AlarmSwitchListener2 parent;

    AlarmSwitchWorkerRunnable(AlarmSwitchListener2 alarmSwitchListener2, boolean bl) {
        this.parent = alarmSwitchListener2;
        this.enabled = bl;
    }

    @Override
    public final void run() {
        boolean bl = false;
        // Returns whether the change succeeded; the result is posted back so UI work happens on
        // the handler's thread.
        bl = DeviceController.getInstance().setAlarmSoundEnable(this.enabled);
        this.parent.activity.handler.post(new AlarmSwitchResultRunnable(this, bl));
    }
}
