package com.syrovan.bind;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class BindByQrRetryClickListener implements View.OnClickListener {
    final BindByQrActivity activity;

    BindByQrRetryClickListener(BindByQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Clears the earlier error, then retries with the same serial and key. Loading stays shown
        // until the handler gets 520 or 620.
        activity.keyErrorText.setText("");
        DeviceController.getInstance().bindDevice(activity.serialNumber, activity.loginKey);
        activity.loadingDialog.showLoading();
    }
}
