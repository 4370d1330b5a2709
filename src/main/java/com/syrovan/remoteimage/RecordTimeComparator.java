/*
 * Sorts device records by their startTime strings for the day-records load; the owner field plays
 * no part in the comparison.
 */
package com.syrovan.remoteimage;

import java.util.Comparator;

final class RecordTimeComparator implements Comparator {
    final LoadDayRecordsTask owner;

    RecordTimeComparator(LoadDayRecordsTask owner) {
        this.owner = owner;
    }

    // Newest records first
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to make the order descending. String order matches time order
        // only for zero-padded yyyy-MM-dd HH:mm:ss values.
        final int compareTo = ((DownloadRecord) second).startTime.compareTo(((DownloadRecord) first).startTime);
        return compareTo;
    }
}
