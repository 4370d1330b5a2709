/*
 * Click handler whose onClick does nothing, so a view given it changes no state when clicked.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final RemoteImageActivity activity;

    NoOpClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
