/*
 * Reacts to two message codes by unbinding the current channel's device.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

import com.syrovan.home2.DeviceController;

final class SettingPushHandler extends Handler {
    final SettingActivity activity;

    SettingPushHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Codes 324 and 424 both lead to the same unbindDeviceAsync call, using the current
            // channel's deviceId.
            case 324:
                // deviceId is read when the message is handled, so it follows whichever channel is
                // current at that moment.
                DeviceController.getInstance().unbindDeviceAsync(DeviceController.getInstance().getDataStore().getChannelState().deviceId);
                return;
            case 424:
                DeviceController.getInstance().unbindDeviceAsync(DeviceController.getInstance().getDataStore().getChannelState().deviceId);
                return;
            default:
                return;
        }
    }
}
