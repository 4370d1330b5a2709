/*
 * Handles the OK press in the SD format confirm dialog. It disables the format control, shows the
 * in-progress text, closes the dialog, starts status polling and sends the format command.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class FormatConfirmListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final FormatSDClickListener parent;

    FormatConfirmListener(FormatSDClickListener formatSDClickListener, ConfirmDialog confirmDialog) {
        this.parent = formatSDClickListener;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // Disabled here and enabled again only by FormatSDHandler when a poll reports a failure
        // status.
        this.parent.activity.formatLayout.setEnabled(false);
        this.parent.activity.stateText.setText("\u6b63\u5728\u683c\u5f0f\u5316SD\u5361\uff0c\u8bf7\u7a0d\u7b49......");
        this.dialog.dismiss();
        // Polling begins before the command is sent; its first poll runs 2000 ms later.
        SdFormatManager.getInstance().startPolling();
        SdFormatManager.getInstance();
        // The argument deviceInfo.device is read before deviceInfo is replaced by the command's
        // returned SdCardInfo.
        this.parent.activity.deviceInfo = SdFormatManager.formatSdCard(DeviceController.getInstance().getDataStore().getChannelState().loginHandle, this.parent.activity.deviceInfo.device);
    }
}
