/*
 * Posted after a day's cloud images load: refreshes the cloud adapter, shows the grid in place of
 * its progress bar, and shows the empty-state text only when recordItems is empty.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class RecordsUiTask implements Runnable {
    final LoadRecordsTask owner;
    final String date;

    RecordsUiTask(LoadRecordsTask loadRecordsTask, String date) {
        this.owner = loadRecordsTask;
        this.date = date;
    }

    @Override
    public final void run() {
        owner.activity.cloudAdapter.notifyDataSetChanged();
        owner.activity.cloudGrid.setVisibility(View.VISIBLE);
        owner.activity.cloudProgress.setVisibility(View.GONE);
        // The message depends on the requested date, not on whether results came back: today or
        // later gets one text and past days the other.
        if (!AppUtils.isDateBeforeToday(date)) {
            owner.activity.noCloudText.setText("如果能穿越未来，你想去火星看看吗");
        } else {
            owner.activity.noCloudText.setText("哦哦~~好像没有数据呢");
        }
        if (DeviceController.getInstance().getDataStore().recordItems.isEmpty()) {
            owner.activity.noCloudText.setVisibility(View.VISIBLE);
        } else {
            owner.activity.noCloudText.setVisibility(View.GONE);
        }
    }
}
