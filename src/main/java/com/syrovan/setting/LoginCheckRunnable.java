/*
 * Logs in to the device, then sets the channel's login flag and alarm-sound flag from the device's
 * answers. It posts OnlineEnableRunnable on the activity's handler when login returns 0. Any other
 * result clears isLogged and posts OfflineToastRunnable.
 */
package com.syrovan.setting;

import android.util.Log;

import com.syrovan.home2.DeviceController;

final class LoginCheckRunnable implements Runnable {
    final AlarmSettingActivity activity;

    LoginCheckRunnable(AlarmSettingActivity alarmSettingActivity) {
        this.activity = alarmSettingActivity;
    }

    @Override
    public final void run() {
        // Only 0 counts as success. Any other return, negative or positive, takes the offline
        // branch.
        int result = DeviceController.getInstance().loginEx(4, 7);
        if (result == 0) {
            Log.i("Home", "Login device with device id success.");
            // The channel state may be null, so the login flag is written only when it exists.
            if (DeviceController.getInstance().getDataStore().getChannelState() != null) {
                DeviceController.getInstance().getDataStore().getChannelState().isLogged = true;
            }
            DeviceController.getInstance().getArmingState();
            // result is reused here for the alarm-sound answer, after the login result has been
            // tested.
            result = DeviceController.getInstance().getAlarmSoundEnable();
            // 1 sets isAlarmSoundOn and 0 clears it; any other return leaves the flag unchanged.
            if (result == 1) {
                DeviceController.getInstance().getDataStore().getChannelState().isAlarmSoundOn = true;
            } else if (result == 0) {
                DeviceController.getInstance().getDataStore().getChannelState().isAlarmSoundOn = false;
            }
            // Both branches post to the handler, so the dialog and switch views are changed on the
            // handler's thread.
            this.activity.handler.post(new OnlineEnableRunnable(this));
        } else {
            Log.e("Home", "Login device with device id fail.");
            if (DeviceController.getInstance().getDataStore().getChannelState() != null) {
                DeviceController.getInstance().getDataStore().getChannelState().isLogged = false;
            }
            this.activity.handler.post(new OfflineToastRunnable(this));
        }
    }
}
