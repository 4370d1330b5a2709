/*
 * Click handler that finishes the RemoteDownloadActivity it was built with, ending that screen.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final RemoteDownloadActivity activity;

    FinishClickListener2(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
