/*
 * Click listener that only finishes the owning BindWifiActivity.
 */
package com.syrovan.bind;

import android.view.View;

final class BindWifiCloseClickListener implements View.OnClickListener {
    final BindWifiActivity activity;

    BindWifiCloseClickListener(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
