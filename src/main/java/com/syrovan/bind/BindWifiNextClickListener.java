/*
 * Validates the Wi-Fi step and hands the credentials to BindByAudioActivity. It rejects any
 * network type other than 1 and requires a password unless the empty-password box is ticked. It
 * then builds the credential string and starts the audio screen.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.utility.AppUtils;

final class BindWifiNextClickListener implements View.OnClickListener {
    final BindWifiActivity activity;

    BindWifiNextClickListener(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.errorText.setText("");
        // Loading shows while the network is checked; every branch below hides it again.
        activity.startLoading();
        AppUtils.updateNetworkType(activity);
        if (DeviceController.getInstance().getDataStore().networkType != 1) {
            activity.loadingDialog.dismiss();
            AppUtils.showNetworkDialog(new AlertDialogHelper(activity), activity);
            return;
        }
        String pass = activity.passwordEdit.getText().toString();
        // An empty password passes only when emptyPassCheck is ticked; otherwise the error text
        // asks for a password and the screen stays.
        if (!pass.equals("") || activity.emptyPassCheck.isChecked()) {
            activity.password = pass;
            // Wi-Fi credentials handed to the audio binding screen
            String nParam = "\"S:" + activity.connectedSsid + "\nP:" + activity.password + "\n\"";
            Log.i("wifi info", "S:" + activity.connectedSsid);
            // For SSID Home and password abc, nParam is a double quote, S:Home, a newline, P:abc,
            // a newline and a closing double quote. modify is sent as -1.
            activity.startActivity(new Intent().setClass(activity, BindByAudioActivity.class).putExtra("wifiInfo", nParam).putExtra("modify", -1));
            activity.loadingDialog.dismiss();
            return;
        }
        activity.loadingDialog.dismiss();
        activity.errorText.setText(R.string.bind_input_wifi_password);
    }
}
