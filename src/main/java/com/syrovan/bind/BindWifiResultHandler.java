/*
 * Handles message 729 for the Wi-Fi binding screen; any other code is ignored.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.client.R;

final class BindWifiResultHandler extends Handler {
    final BindWifiActivity activity;

    BindWifiResultHandler(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 729:
                // The showing loading dialog acts as a guard, so bindDevice runs only while a load
                // is in progress. The hint text below is shown either way.
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    activity.bindDevice();
                }
                activity.errorText.setText(R.string.bind_correct_wifi_password);
                activity.errorText.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
