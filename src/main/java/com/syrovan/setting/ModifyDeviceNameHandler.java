/*
 * Handles the result of a device rename for the ModifyDeviceName screen.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;

final class ModifyDeviceNameHandler extends Handler {
    final ModifyDeviceName activity;

    ModifyDeviceNameHandler(ModifyDeviceName modifyDeviceName) {
        this.activity = modifyDeviceName;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // On success the new name is the edit text with its ends trimmed. For example "  Door
            // " becomes "Door" and is written into the channel at channelIndex. listChanged is
            // also set, and the screen closes.
            case 522:
                Toast.makeText(this.activity, R.string.setting_modify_devicename_success, Toast.LENGTH_SHORT).show();
                DeviceController.getInstance().getDataStore().listChanged = true;
                ((DeviceState) DeviceController.getInstance().getDataStore().channelStates.get(DeviceController.getInstance().getDataStore().channelIndex)).deviceName = this.activity.nameEdit.getText().toString().trim();
                this.activity.finish();
                return;
            // On failure only a toast is shown, and the screen stays open with the typed name.
            case 622:
                Toast.makeText(this.activity, R.string.setting_modify_devicename_fail, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
