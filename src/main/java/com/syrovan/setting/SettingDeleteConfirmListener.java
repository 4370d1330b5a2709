/*
 * Handles the OK press of the delete-device confirm dialog by starting an asynchronous unshare or
 * unbind.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class SettingDeleteConfirmListener implements View.OnClickListener {
    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingDeleteConfirmListener(SettingActivity settingActivity, ConfirmDialog confirmDialog) {
        this.activity = settingActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The progress dialog is shown before the async call, and its result arrives as message
        // 521 or 621.
        this.activity.progressDialog.show();
        // Shared devices are unshared by guid; others are deleted by this screen's
        // deviceInfo.deviceId. SettingDeleteHandler closes the progress dialog.
        if (DeviceController.getInstance().getDataStore().getChannelState().isSharing) {
            DeviceController.getInstance().unshareDeviceAsync(DeviceController.getInstance().getDataStore().getChannelState().guid);
        } else {
            DeviceController.getInstance().unbindDeviceAsync(this.activity.deviceInfo.deviceId);
        }
    }
}
