package com.syrovan.setting;

import android.widget.Toast;

final class OfflineToastRunnable implements Runnable {
    final LoginCheckRunnable parent;

    OfflineToastRunnable(LoginCheckRunnable loginCheckRunnable) {
        this.parent = loginCheckRunnable;
    }

    /**
     * Only dismisses the dialog and shows a toast; the switches are not enabled and not
     * refreshed.
     */
    @Override
    public final void run() {
        this.parent.activity.progressDialog.dismiss();
        Toast.makeText(this.parent.activity, "\u6444\u50cf\u673a\u4e0d\u5728\u7ebf\uff0c\u90e8\u5206\u4fe1\u606f\u65e0\u6cd5\u83b7\u53d6\u4e0e\u8fdb\u884c\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
    }
}
