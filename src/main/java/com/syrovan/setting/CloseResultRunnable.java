package com.syrovan.setting;

import android.widget.Toast;

import com.syrovan.home2.DeviceController;

/**
 * Result 0 clears isArmed; any other value leaves the channel state unchanged.
 */
final class CloseResultRunnable implements Runnable {
    final int resultCode;
    final AlarmArmingTask owner;

    CloseResultRunnable(AlarmArmingTask armingTask, int resultCode) {
        this.owner = armingTask;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        this.owner.listener.activity.progressDialog.dismiss();
        if (this.resultCode == 0) {
            DeviceController.getInstance().getDataStore().getChannelState().isArmed = false;
            Toast.makeText(this.owner.listener.activity, "\u5173\u95ed\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.listener.activity, "\u5173\u95ed\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // Refreshes the switches whether or not the close succeeded.
        this.owner.listener.activity.showSwitchStates();
    }
}
