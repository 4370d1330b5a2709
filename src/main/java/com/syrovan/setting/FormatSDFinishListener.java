/*
 * A click listener that closes its FormatSDActivity by calling finish on it.
 */
package com.syrovan.setting;

import android.view.View;

final class FormatSDFinishListener implements View.OnClickListener {
    final FormatSDActivity activity;

    FormatSDFinishListener(FormatSDActivity formatSDActivity) {
        this.activity = formatSDActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
