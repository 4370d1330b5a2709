/*
 * Click listener that only finishes the owning BindByQrActivity.
 */
package com.syrovan.bind;

import android.view.View;

final class BindByQrCloseClickListener implements View.OnClickListener {
    final BindByQrActivity activity;

    BindByQrCloseClickListener(BindByQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
