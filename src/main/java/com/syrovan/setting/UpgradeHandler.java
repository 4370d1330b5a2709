/*
 * Refreshes the firmware upgrade screen when message 329 arrives. It reloads the current device
 * and reads the channel's upgradeState once. It then either shows the finished state and stores
 * the new firmware version, or asks the activity to query the device again later.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;

/**
 * Handles message 329 and updates the firmware screen from the channel's upgradeState.
 */
final class UpgradeHandler extends Handler {
    final UpdateFirewareActivity activity;

    UpgradeHandler(UpdateFirewareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 329:
                UpdateFirewareActivity.reloadCurrentDevice();
                // Captured after reloadCurrentDevice, and both upgradeState tests use this one
                // reference.
                final DeviceState channelState = DeviceController.getInstance().getDataStore().getChannelState();
                Log.e("========================================device status 2", channelState.upgradeState + "");
                // upgradeState 0 takes the success path and 2 goes to requeryDeviceLater; any
                // other value leaves the screen unchanged.
                if (channelState.upgradeState == 0) {
                    // Hides the update button and the in-progress layout, then shows the layout
                    // used before an update.
                    this.activity.updateButton.setVisibility(View.GONE);
                    this.activity.beforeUpdateLayout.setVisibility(View.VISIBLE);
                    this.activity.updatingLayout.setVisibility(View.GONE);
                    this.activity.updateIntroView.setText("升级成功！");
                    this.activity.newVersionView.setText("无");
                    this.activity.introView1.setVisibility(View.INVISIBLE);
                    DeviceController.getInstance().getDataStore().getChannelState().upgradeState = 0;
                    // The stored firmware version becomes the version from upgradeInfo, and the
                    // view below shows that value.
                    DeviceController.getInstance().getDataStore().getChannelState().firmwareVersion = DeviceController.getInstance().getDataStore().getChannelState().upgradeInfo.version;
                    // Shows at most the first 15 characters of the new version.
                    this.activity.currentVersionView.setText(DeviceController.getInstance().getDataStore().getChannelState().firmwareVersion.substring(0, Math.min(15, DeviceController.getInstance().getDataStore().getChannelState().firmwareVersion.length())));
                    // Flags the shared device tree as changed after the version update.
                    DeviceController.getInstance().getDataStore().treeChanged = true;
                    return;
                }
                if (channelState.upgradeState == 2) {
                    UpdateFirewareActivity.requeryDeviceLater(this.activity);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
