package com.syrovan.remoteimage;

import android.util.Log;

import com.syrovan.command.CommandSender;
import com.syrovan.home2.DeviceController;

import java.util.Collections;
import java.util.List;

/**
 * Loads one day's device files and records into the shared downloadRecords; UI changes are posted
 * through workerHub.handler.
 */
final class LoadDayRecordsTask implements Runnable {
    final RemoteImageActivity activity;
    // The date shown when the load was asked for, before the thread runs or logs in.
    private final String date;

    LoadDayRecordsTask(RemoteImageActivity activity) {
        this.activity = activity;
        this.date = activity.currentDate;
    }

    @Override
    public final void run() {
        // With deviceId 0, a login by id runs first; if it fails, only the spinner is hidden and
        // no search is made.
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle == 0) {
            if (DeviceController.getInstance().loginEx(4, 7) != 0) {
                Log.e("Home", "Login device with device id fail.");
                if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
                    DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
                }
                activity.observer.handler.post(new HideLoadingTask(this));
                return;
            } else {
                Log.i("Home", "Login device with device id success.");
                if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
                    DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
                }
            }
        }

        // The whole day is queried, from "D 00:00:00" to "D 23:59:59" for a date string D.
        List searchFiles = CommandSender.searchFiles(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, date + " 00:00:00", date + " 23:59:59");
        List searchRecords = CommandSender.searchRecords(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, date + " 00:00:00", date + " 23:59:59");
        // Results are appended to downloadRecords, which this task never clears. The page clears
        // it under the same lock when the date changes; a load for a date no longer shown (the
        // user moved on while it ran) adds nothing.
        synchronized (activity) {
            if (!date.equals(activity.currentDate)) {
                return;
            }
            if (searchFiles != null && !searchFiles.isEmpty()) {
                DeviceController.getInstance().getDataStore().downloadRecords.addAll(searchFiles);
            }
            if (searchRecords != null && !searchRecords.isEmpty()) {
                DownloadRecord downloadRecord = (DownloadRecord) searchRecords.get(0);
                // The first record may start on another day; the first 10 chars of startTime are
                // compared with the date, and the record is dropped if they differ.
                if (!downloadRecord.startTime.substring(0, 10).equals(date)) {
                    searchRecords.remove(0);
                }
                DeviceController.getInstance().getDataStore().downloadRecords.addAll(searchRecords);
            }
            // Sorted newest first before buildListGroups runs.
            Collections.sort(DeviceController.getInstance().getDataStore().downloadRecords, new RecordTimeComparator(this));
            activity.regroupSdItems();
        }
        activity.observer.handler.post(new DayRecordsUiTask(this, date));
    }
}
