/*
 * Posted by LoadRemoteRecordsTask after it stores cachedItems; it only refreshes the calendar
 * popup's dates.
 */
package com.syrovan.remoteimage;

final class ShowRecordsTask implements Runnable {
    final LoadRemoteRecordsTask owner;

    ShowRecordsTask(LoadRemoteRecordsTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.calendarPopupMenu.refreshDate();
    }
}
