/*
 * Click listener that closes the web activity it was built with by finishing it.
 */
package com.syrovan.home;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final WebActivity activity;

    BackClickListener2(WebActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
