/*
 * Test helpers built on Robolectric's main looper. reset() restores the app's statics, the web
 * address and the storage figures before each test. waitFor and its variant run the looper until a
 * condition holds. The navigation helpers chain launch(), next() and open() to go from the
 * launcher through login to the main screen's tabs. next() takes the next started intent from the
 * application's shared list and builds that activity, so every screen a helper returns is a
 * freshly created, resumed instance.
 */
package com.syrovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.client.R;

import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import vendor.web.LoopbackWebServer;

/** What the tests share: a fresh app state, waiting for the app's background work, moving between screens. */
public final class TestSupport {
    /** The address of the web stand-in the tests share. */
    private static String web;

    private TestSupport() {
    }

    /**
     * The platform's seed data and a new controller: the app keeps both in statics across tests.
     * The web stand-in (banner, shop, cloud service) is started once and its address set again
     * for each test (a test may point the app at a server of its own).
     */
    public static void reset() {
        SdkPlatform.reset();
        try {
            // web stays set after the first test, so the server starts once per JVM; its address
            // is read from the system property after start().
            if (web == null) {
                LoopbackWebServer.start();
                web = System.getProperty("syrovan.web.base");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("syrovan.web.base", web);
        // the host's storage: 4 GB, 1 GB free (Robolectric reports none)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        try {
            // The singleton field is set to null through reflection, so no controller state
            // carries over from the previous test.
            Field instance = DeviceController.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // the app's clocks start again with each test; a tap time of an earlier test would read as a double tap
            Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Half of Long.MIN_VALUE rather than MIN_VALUE itself: a current time minus this value
            // still fits in a long, while minus MIN_VALUE would wrap to a negative number.
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; background tasks post their results to it. */
    public static void waitFor(Callable<Boolean> condition) {
        // A 30 s wall-clock limit. The looper is drained before each check, and the 10 ms sleep
        // gives worker threads time to post.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            // A checked exception from the condition, or an interrupt, becomes an AssertionError
            // so the test fails with it.
            throw new AssertionError(e);
        }
    }

    /** Like waitFor, but moves the clock on a little each round: for pages that poll the SDK on a timer. */
    public static void waitForPolling(Callable<Boolean> condition) {
        final long[] rounds = { 0 };
        waitFor(() -> {
            // Rounds 0, 10, 20 and so on move the clock 100 ms, roughly once per ten 10 ms sleeps,
            // so timed polls fire without the clock racing ahead.
            if (rounds[0]++ % 10 == 0) {
                later(100);
            }
            return condition.call();
        });
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the app starts an activity: the intent it started. */
    public static Intent started() {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each intent is handed out once;
        // the assignment inside the condition keeps it in a one-element array the lambda can write
        // to.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the activity starts another one, and starts that one (created, started, resumed). The platform keeps one list of started activities. */
    public static Activity next(Activity from) {
        return open(started());
    }

    /** Starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The intent must name its component: the class is loaded by that name and set up
            // through create, start and resume with the same intent, and an unknown class fails
            // the test.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the manifest marks as launcher, and runs its splash and SDK init. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the manifest's MAIN and LAUNCHER activity in this package, so the test needs no
        // activity name.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity launcher = open(main);
        later(2100);
        // the SDK init runs on a worker thread; its answer schedules the next screen a second later
        Handler launch = ((HMActivity) launcher).observer.launchHandler;
        View guide = launcher.findViewById(R.id.main_ad);
        // Stops at whichever comes first: message 703 queued on launchHandler, the launcher
        // finishing, or the guide pager shown; the cast requires the launcher to be an HMActivity.
        waitFor(() -> launch.hasMessages(703) || launcher.isFinishing() || guide.getVisibility() == View.VISIBLE);
        // 1.1 s more runs the message scheduled a second after the SDK's answer.
        later(1100);
        return launcher;
    }

    /** A launch after the first one (guide seen): the login screen, or what auto-login opens. */
    public static Activity launchAgain() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            // commit() writes at once, so the launcher started next already reads the guide as
            // seen for this version code.
            app.getSharedPreferences("user_info", 0).edit().putBoolean("isFirstIn", false).putInt("versionCode", versionCode).commit();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // next() on the launcher returns the screen it starts in place of the guide.
        return next(launch());
    }

    /** Types the account into the login screen and taps log in. */
    public static void submitLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** From the app's start: logs in on the login screen and returns the screen login opens. */
    public static Activity login(String user, String password) {
        Activity login = launchAgain();
        submitLogin(login, user, password);
        return next(login);
    }

    /** Lays the screen out at 480 x 800 (Robolectric leaves it unmeasured): its root view. */
    public static View layout(Activity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** Taps a button and OK in the dialog it opens. */
    public static void confirm(Activity page, int button) {
        page.findViewById(button).performClick();
        // The tap must open a dialog with a setting_ok view; getLatestDialog returns the newest
        // dialog shown, whichever page opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
    }

    /** Logs in and opens the Devices tab: the main screen, its camera list there. */
    public static Activity devicesTab(String user, String password) {
        Activity main = login(user, password);
        main.findViewById(R.id.list_layout).performClick();
        // The camera list view appears only after the tab switch has been processed on the looper.
        waitFor(() -> main.findViewById(R.id.camera_list_pullrefresh) != null);
        return main;
    }

    /** The app's state of a camera in the device list, or null. */
    public static DeviceState camera(String sn) {
        // Linear scan by serial number; sn must not be null, and a camera that is not listed gives
        // null.
        for (Object state : DeviceController.getInstance().getDataStore().channelStates) {
            if (sn.equals(((DeviceState) state).serialNumber)) {
                return (DeviceState) state;
            }
        }
        return null;
    }

    /** The device-list row of a camera, once the list holds it. */
    public static View cameraRow(Activity main, String sn) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.camera_list_pullrefresh)).getRefreshableView();
        // Waits until the adapter exists and the controller lists the camera, so the index below
        // is never -1.
        waitFor(() -> list.getAdapter() != null && camera(sn) != null);
        int index = DeviceController.getInstance().getDataStore().channelStates.indexOf(camera(sn));
        // Adapter positions count header views first; with one header, the camera at index 2 is at
        // position 3. A new row view is built, not the one on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** Taps a row of the More tab: the page it opens. */
    public static Activity more(Activity main, int row) {
        main.findViewById(R.id.more_layout).performClick();
        // The row's view exists only once the More tab has been shown, hence the wait before the
        // tap.
        waitFor(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        return next(main);
    }
}
