/*
 * Starts a device bind from the QR page's serial and key fields and shows the loading dialog.
 */
package com.syrovan.bind;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class BindByQrBindClickListener implements View.OnClickListener {
    final BindByQrActivity activity;

    BindByQrBindClickListener(BindByQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clears the earlier error, then binds the serial and key as shown (and maybe edited) in
        // the fields. Loading stays shown until the handler gets 520 or 620.
        activity.keyErrorText.setText("");
        // trim drops surrounding spaces from the typed values; the call is asynchronous, so the
        // dialog below is shown while it runs.
        DeviceController.getInstance().bindDeviceAsync(activity.snEdit.getText().toString().trim(), activity.keyEdit.getText().toString().trim());
        activity.loadingDialog.show();
    }
}
