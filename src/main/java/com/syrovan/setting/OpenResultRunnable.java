/*
 * Applies the result of an arming request on the activity's handler. It closes the progress
 * dialog, shows a success or failure toast, updates shared state only on success and redraws the
 * switches.
 */
package com.syrovan.setting;

import android.widget.Toast;

import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;

final class OpenResultRunnable implements Runnable {
    final int resultCode;
    final AlarmArmingTask owner;

    OpenResultRunnable(AlarmArmingTask armingTask, int resultCode) {
        this.owner = armingTask;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // The dialog is closed first on both outcomes, so no branch leaves it open.
        this.owner.listener.activity.progressDialog.dismiss();
        if (this.resultCode == 0) {
            // Only success marks the channel as armed and sets AppState.instanceCount to 1.
            DeviceController.getInstance().getDataStore().getChannelState().isArmed = true;
            Toast.makeText(this.owner.listener.activity, "\u5f00\u542f\u6210\u529f", Toast.LENGTH_SHORT).show();
            AppState.instanceCount = 1;
        } else {
            Toast.makeText(this.owner.listener.activity, "\u5f00\u542f\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // The switches are refreshed on both outcomes.
        this.owner.listener.activity.showSwitchStates();
    }
}
