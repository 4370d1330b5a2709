/*
 * Each tap posts message 705 to the activity's observer handler; in PlayUiHandler, 705 is the case
 * that hides the controls.
 */
package com.syrovan.home;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final PlayActivity activity;

    ControlClickListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.observer.handler.sendEmptyMessage(705);
    }
}
