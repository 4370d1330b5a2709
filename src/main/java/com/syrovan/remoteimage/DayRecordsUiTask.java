/*
 * Posted after a day's device records load: refreshes the device list, shows the grid in place of
 * its progress bar, and shows the empty-state text only when downloadRecords is empty.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class DayRecordsUiTask implements Runnable {
    final String date;
    final LoadDayRecordsTask owner;

    DayRecordsUiTask(LoadDayRecordsTask owner, String date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public final void run() {
        owner.activity.sdAdapter.notifyDataSetChanged();
        owner.activity.sdGrid.setVisibility(View.VISIBLE);
        owner.activity.sdProgress.setVisibility(View.GONE);
        // The text comes from the date the load was for: today or later gets one message, earlier
        // days the other. It is set even when it stays hidden.
        if (!AppUtils.isDateBeforeToday(this.date)) {
            owner.activity.noSdText.setText("如果能穿越未来，你想去火星看看吗");
        } else{
            owner.activity.noSdText.setText("哦哦~~好像没有数据呢");
        }
        if (DeviceController.getInstance().getDataStore().downloadRecords.isEmpty()) {
            owner.activity.noSdText.setVisibility(View.VISIBLE);
        } else {
            owner.activity.noSdText.setVisibility(View.GONE);
        }
    }
}
