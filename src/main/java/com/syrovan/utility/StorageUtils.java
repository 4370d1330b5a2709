/*
 * Reads sizes through StatFs as block count times block size, for the external storage and the
 * data partition, and formats them in binary units.
 */
package com.syrovan.utility;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of the external storage (pictures and recordings) and of the data partition, in bytes or
 * as text such as "1.25GB".
 */
public final class StorageUtils {

    private static long total(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Both factors are longs, so sizes past 2 GB do not overflow.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static long available(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static String toText(long size) {
        // The thresholds are powers of two: 1610612736 bytes gives "1.50GB", 5242880 gives
        // "5.00MB" and 512 gives "0.50KB"; Locale.US keeps the decimal point a dot in every device
        // locale.
        if (size >= 1L << 30) {
            return String.format(Locale.US, "%.2fGB", size / (double) (1L << 30));
        }
        if (size >= 1L << 20) {
            return String.format(Locale.US, "%.2fMB", size / (double) (1L << 20));
        }
        return String.format(Locale.US, "%.2fKB", size / 1024.0);
    }

    public static long getExternalTotalSize() {
        return total(Environment.getExternalStorageDirectory());
    }

    public static long getExternalAvailableSize() {
        return available(Environment.getExternalStorageDirectory());
    }

    public static long getDataTotalSize() {
        return total(Environment.getDataDirectory());
    }

    public static long getDataAvailableSize() {
        return available(Environment.getDataDirectory());
    }

    public static String getExternalAvailableSizeText() {
        return toText(getExternalAvailableSize());
    }

    public static String getExternalUsedSizeText() {
        // Used is total minus available, taken from two separate StatFs reads; with 4 GB total and
        // 1 GB available it reads "3.00GB".
        return toText(getExternalTotalSize() - getExternalAvailableSize());
    }

    public static String getDataAvailableSizeText() {
        return toText(getDataAvailableSize());
    }

    public static String getDataUsedSizeText() {
        return toText(getDataTotalSize() - getDataAvailableSize());
    }
}
