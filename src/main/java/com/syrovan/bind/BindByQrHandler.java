/*
 * Handles result messages for the QR binding screen by their what code. Both handled codes dismiss
 * loadingDialog, and any other code is ignored.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syrovan.app.ActivityNavigator;
import com.syrovan.home2.DeviceController;
import com.syrovan.home.MainActivity;
import com.zxing.activity.CaptureActivity;

final class BindByQrHandler extends Handler {
    final BindByQrActivity activity;

    BindByQrHandler(BindByQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 520 marks the device tree changed, closes the scanner and opens the main screen.
            case 520:
                // The flag is set before MainActivity is launched, so it is already in place
                // whenever that screen reads it.
                DeviceController.getInstance().getDataStore().treeChanged = true;
                ActivityNavigator.finishActivity(CaptureActivity.class);
                activity.startActivity(new Intent().setClass(activity, MainActivity.class));
                activity.finish();
                activity.loadingDialog.dismiss();
                return;
            // Code 620 shows the controller's last error description, trimmed of surrounding
            // whitespace, in keyErrorText and keeps this screen open.
            case 620:
                activity.keyErrorText.setText(DeviceController.getInstance().getLastErrorDes().toString().trim());
                activity.loadingDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
