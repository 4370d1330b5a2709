/*
 * Robolectric tests follow Baidu push from login to display. loginWithPush saves a user with push
 * enabled in the "user_info" preferences, so login binds push and registers a device token. Tests
 * then feed pass-through JSON into PushManager.deliverMessage. In the foreground, an alarm adds an
 * overlay view to the window manager. After inBackground fakes another app's task on top, it posts
 * notification 100 instead. The unread count lives in "push_unread_count" and returns to 0 when
 * the overlay or notification is opened, and clear resets the app's static singletons between
 * tests.
 */
package com.syrovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.syrovan.TestSupport;
import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.home.LauchActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.push.proxy.PushHandler;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** Baidu push starts on login; alarm pushes reach the screen or the notification area. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String ALARM = alarm("前门发生移动侦测。08:30");
    private final Application app = RuntimeEnvironment.getApplication();

    /** The pass-through text the platform sends for an alarm. */
    static String alarm(String description) {
        // custom_content is itself a JSON string escaped inside the outer object, carrying a sound
        // key.
        return "{\"title\":\"报警\",\"description\":\"" + description + "\",\"custom_content\":\"{\\\"sound\\\":\\\"alarm\\\"}\"}";
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        clear(PushHandler.class);
        clear(PushSoundPlayer.class);
    }

    /** The app keeps these singletons in statics; a test's application is new. */
    static void clear(Class<?> type) {
        try {
            // Each cleared class must have a static field named exactly "instance"; a missing
            // field fails the test with an AssertionError.
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("user_info", 0);
    }

    /** Alice logs in again on this phone, having turned push on before. */
    private void loginWithPush() {
        // commit writes synchronously, so the saved user and push flag are on disk before login
        // reads them.
        prefs().edit().putString("user", "13800000001").putBoolean("is_push_enable", true).commit();
        TestSupport.login("13800000001", "abc12345");
        // Login returns before push has bound and the token reached the account, so the tests wait
        // for the token.
        TestSupport.waitFor(() -> SdkPlatform.account("13800000001").token != null);
    }

    private List<View> windows() {
        // Lists every view added through the window manager, which is how the overlay is counted.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private Notification notification() {
        // Returns null until the app posts a notification under id 100.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    /** Another app's screen on top: this one runs in the background. */
    private void inBackground() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.other", "com.example.other.Home");
        // With another app's activity on top of the only running task, the app treats itself as in
        // the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void loginWithPushOnBindsAndSavesTheDeviceToken() {
        loginWithPush();
        assertTrue(PushManager.isPushEnabled(app));
        // The Baidu library's binding stores its ids under "bdpush_stub". The saved token must be
        // user_id and channel_id joined by a colon.
        SharedPreferences bound = app.getSharedPreferences("bdpush_stub", 0);
        String ids = bound.getString("user_id", null) + ":" + bound.getString("channel_id", null);
        assertEquals(ids, prefs().getString("push_token", null));
        HMDefines.DeviceToken token = SdkPlatform.account("13800000001").token;
        assertEquals(ids, token.deviceToken);
        assertEquals("13800000001", token.userName);
        assertEquals(1, token.status);
    }

    @Test
    public void alarmInTheForegroundShowsTheOverlayForFiveSecondsAndItsClickOpensMain() {
        loginWithPush();
        // Other windows may already exist, so the overlay is found as the first view past the
        // earlier count.
        int before = windows().size();
        assertTrue(PushManager.deliverMessage(app, ALARM, null));
        TestSupport.waitFor(() -> windows().size() == before + 1);
        View overlay = windows().get(before);
        // The description is split at "发生" and "。". For "前门发生移动侦测。08:30", the text before "发生"
        // becomes the source line "来自：前门", the part up to "。" becomes the description, and "08:30"
        // becomes the time.
        assertEquals("发生移动侦测", ((TextView) overlay.findViewById(R.id.tv_push_desp)).getText().toString());
        assertEquals("来自：前门", ((TextView) overlay.findViewById(R.id.tv_push_from)).getText().toString());
        assertEquals("08:30", ((TextView) overlay.findViewById(R.id.tv_push_time)).getText().toString());
        assertEquals("1", ((TextView) overlay.findViewById(R.id.tv_push_unread)).getText().toString());
        assertNull(notification());
        // After 5 s the overlay removes itself, and no notification was posted meanwhile.
        TestSupport.later(5000);
        assertEquals(before, windows().size());

        PushManager.deliverMessage(app, ALARM, null);
        TestSupport.waitFor(() -> windows().size() == before + 1);
        // The unread count keeps growing across overlays, so the second alarm shows 2.
        assertEquals("2", ((TextView) windows().get(before).findViewById(R.id.tv_push_unread)).getText().toString());
        windows().get(before).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.started().getComponent().getClassName());
        assertEquals(0, prefs().getInt("push_unread_count", -1));
    }

    @Test
    public void alarmInTheBackgroundNotifiesWithTheChosenSoundAndItsClickOpensTheLauncherOnceLoggedOut() throws Exception {
        // A "see1000_push" file holding "2" chooses the third sound, which the notification must
        // carry as an android.resource URI of push_sound_smalldog_bark.
        FileOutputStream chosen = app.openFileOutput("see1000_push", 0);
        chosen.write("2".getBytes());
        chosen.close();
        loginWithPush();
        inBackground();
        int before = windows().size();
        PushManager.deliverMessage(app, ALARM, null);
        TestSupport.waitFor(() -> notification() != null);
        Notification n = notification();
        assertEquals(Uri.parse("android.resource://com.syrovan.client/" + R.raw.push_sound_smalldog_bark), n.sound);
        assertEquals(1, n.number);
        assertEquals("报警", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("前门发生移动侦测。08:30", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(before, windows().size());

        // After logout, tapping the notification opens LauchActivity instead of the main screen,
        // and the unread count is still reset.
        DeviceController.getInstance().disconnectServerAsync();
        TestSupport.waitFor(() -> !DeviceController.getInstance().getDataStore().isLoggedIn);
        n.contentIntent.send();
        assertEquals(LauchActivity.class.getName(), TestSupport.started().getComponent().getClassName());
        assertEquals(0, prefs().getInt("push_unread_count", -1));
    }

    @Test
    public void theSystemToneIsTheNotificationDefault() {
        loginWithPush();
        inBackground();
        PushManager.deliverMessage(app, ALARM, null);
        TestSupport.waitFor(() -> notification() != null);
        // With no sound file saved, the notification has no sound of its own and uses the system
        // default.
        assertNull(notification().sound);
        assertTrue((notification().defaults & Notification.DEFAULT_SOUND) != 0);
    }

    @Test
    public void aPushWithoutTheExpectedPartsIsDropped() {
        loginWithPush();
        int before = windows().size();
        // These three lack "发生", lack "。" or are not JSON, so none of them gets an overlay or
        // raises the unread count.
        PushManager.deliverMessage(app, alarm("前门有人"), null);
        PushManager.deliverMessage(app, alarm("前门发生移动侦测"), null);
        PushManager.deliverMessage(app, "not json", null);
        TestSupport.later(100);
        assertEquals(before, windows().size());
        assertEquals(0, prefs().getInt("push_unread_count", 0));
        inBackground();
        // Here "。" comes before "发生", leaving no source, so even in the background no notification
        // is posted.
        PushManager.deliverMessage(app, alarm("。发生"), null);
        TestSupport.later(100);
        assertNull(notification());
        assertFalse(prefs().getInt("push_unread_count", 0) > 0);
    }
}
