/*
 * Reports whether shared external storage is mounted with read and write access.
 */
package com.syrovan.upgrade;

import android.os.Environment;

/**
 * External storage state for the APK download.
 */
public final class SdCardUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
