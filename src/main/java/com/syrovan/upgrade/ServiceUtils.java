/*
 * Searches ActivityManager's running-service list for an exact class-name match and returns at the
 * first hit.
 */
package com.syrovan.upgrade;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service state checks.
 */
public final class ServiceUtils {

    /** Whether a service of the given class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list rather than a capped number of entries.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The full class name, package included, must match exactly.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
