/*
 * Routes broadcasts to the Wi-Fi binding screen. Scan results refresh its network list, and
 * connectivity changes re-check the connection.
 */
package com.syrovan.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class BindWifiReceiver extends BroadcastReceiver {
    final BindWifiActivity activity;

    BindWifiReceiver(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.wifi.SCAN_RESULTS")) {
            activity.updateScanResults();
            // The scan icon stops animating and is hidden only when scanMode is 2; in other modes
            // it stays as it was after the list refresh.
            if (activity.scanMode == 2) {
                activity.scanIcon.clearAnimation();
                activity.scanIcon.setVisibility(View.GONE);
            }
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // Any connectivity broadcast calls checkConnection; the intent's extras are not
            // checked.
            activity.checkConnection();
        }
    }
}
