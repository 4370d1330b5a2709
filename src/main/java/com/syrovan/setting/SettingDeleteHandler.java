/*
 * Handles the result of the delete request begun by SettingDeleteConfirmListener.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;

final class SettingDeleteHandler extends Handler {
    final SettingActivity activity;

    SettingDeleteHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // On success the channel at channelIndex is removed and listChanged is set. Then
            // MainActivity is started and this screen finishes.
            case 521:
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, R.string.setting_delete_device_success, Toast.LENGTH_SHORT).show();
                DeviceController.getInstance().getDataStore().channelStates.remove(DeviceController.getInstance().getDataStore().channelIndex);
                DeviceController.getInstance().getDataStore().listChanged = true;
                this.activity.startActivity(new Intent().setClass(this.activity, MainActivity.class));
                this.activity.finish();
                return;
            // On failure the device list is left unchanged and the screen stays open.
            case 621:
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, R.string.setting_delete_device_fail, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
