/*
 * Tracks live activities by acting as a lifecycle callback: each created activity is added to a
 * static list and removed when destroyed, and the static methods finish them from anywhere in the
 * process. The list is shared by all instances and has no locking; lifecycle callbacks arrive on
 * the main thread.
 */
package com.syrovan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (registered by HomeApplication) so that one of a kind can be
 * closed from elsewhere, or the whole app left.
 */
public final class ActivityNavigator implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    /** Finishes every open activity of that class. */
    public static void finishActivity(Class<?> activityClass) {
        // Loops over a copy so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            // An exact class match, so subclasses of activityClass are left open.
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity and ends the process. */
    public static void exitApp() {
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            activity.finish();
        }
        // Killing the process right after the finish requests means nothing after this line runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * The context is ignored.
     */
    public static void exitApp(Context context) {
        exitApp();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ACTIVITIES.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
