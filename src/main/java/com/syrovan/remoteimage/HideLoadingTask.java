/*
 * Posted after a failed device login; hides only the device-records progress bar and leaves the
 * grid and empty text as they are.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class HideLoadingTask implements Runnable {
    final LoadDayRecordsTask owner;

    HideLoadingTask(LoadDayRecordsTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.sdProgress.setVisibility(View.GONE);
    }
}
