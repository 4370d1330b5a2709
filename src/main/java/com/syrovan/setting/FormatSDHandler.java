/*
 * Applies SD card status messages coming from SdFormatManager's poll task to the format screen.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

import com.syrovan.command.SdCardInfo;

final class FormatSDHandler extends Handler {
    final FormatSDActivity activity;

    FormatSDHandler(FormatSDActivity formatSDActivity) {
        this.activity = formatSDActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 736:
                // message.obj must be an SdCardInfo, since the poll task sends the first card of
                // its list.
                this.activity.deviceInfo = (SdCardInfo) message.obj;
                this.activity.formatState = this.activity.deviceInfo.status;
                // Status 1 repeats the same text FormatConfirmListener sets. Status 0 shows
                // another text, and any other value counts as failure.
                if (this.activity.formatState == 1) {
                    this.activity.stateText.setText("\u6b63\u5728\u683c\u5f0f\u5316SD\u5361\uff0c\u8bf7\u7a0d\u7b49......");
                } else if (this.activity.formatState == 0) {
                    this.activity.stateText.setText("\u683c\u5f0f\u5316\u6210\u529f");
                } else {
                    // Only the failure branch enables formatLayout again, so after status 0 the
                    // control stays disabled.
                    this.activity.formatLayout.setEnabled(true);
                    this.activity.stateText.setText("\u683c\u5f0f\u5316\u5931\u8d25");
                }
                // Called for every status, including the in-progress value 1.
                this.activity.setFormatResult();
                return;
            default:
                return;
        }
    }
}
