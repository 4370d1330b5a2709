/*
 * A Robolectric test calls SdkPlatform.crash after a login and checks the app's reaction. An
 * intent for NativeCrashActivity must be queued on the application with the current process id in
 * "PID" and FLAG_ACTIVITY_NEW_TASK set, since Android requires that flag when an activity is
 * started from outside an activity. The main screen must also be finishing and the process kill
 * recorded. The queued intent is then opened as a screen, and the positive button of its alert
 * finishes that screen and starts LauchActivity.
 */
package com.syrovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.syrovan.TestSupport;
import com.syrovan.home.LauchActivity;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.utility.NativeCrashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** A crash in the camera library shows the crash screen and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class NativeCrashTest {
    /**
     * Starts made from the application context are queued here, which is where the crash intent is
     * looked for.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void theCrashCallbackOpensTheCrashScreenAndEndsTheApp() {
        Activity main = TestSupport.login("13800000001", "abc12345");
        SdkPlatform.crash();
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(NativeCrashActivity.class.getName(), crash.getComponent().getClassName());
        assertEquals(Process.myPid(), crash.getIntExtra("PID", 0));
        assertTrue((crash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());
        // Under Robolectric the process is not really ended; ShadowProcess only records the kill.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        Activity screen = TestSupport.open(crash);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work can finish the screen later, so the test waits before checking what
        // was started.
        TestSupport.waitFor(() -> screen.isFinishing());
        assertEquals(LauchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
