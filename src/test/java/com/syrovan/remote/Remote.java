/*
 * Shared helpers for the remote-picture tests. A JUnit rule resets app state and the
 * RemotePlaybackManager singleton before each test and settles background work after it.
 * Navigation helpers build on each other: open, then yesterday, then cloudItemSelected; and
 * tapItem, then view. open stores the logged-in main page in main, so later steps can reach the
 * More tab. Reflection readers expose page fields and the handles SdkPlatform keeps open. Timing
 * rests on TestSupport.waitFor and later plus SdkPlatform.advance, and whileSdkBusy holds the
 * monitor of the SDK's shadow to time a UI action against a blocked SDK.
 */
package com.syrovan.remote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.DownloadRecord;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.remoteimage.RemotePlaybackManager;
import com.syrovan.remoteimage.ThumbViewHolder;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.utility.AppUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The way into the remote pictures (Alice logs in, taps a camera's remote-image button) and what the tests share. */
final class Remote {
    /** The main page the last open() logged in to. */
    static Activity main;

    private Remote() {
    }

    /** Before each test: TestSupport.reset and a new download manager; after it: its background work settled. */
    static TestRule rule() {
        // ExternalResource runs before ahead of each test and runs after even when the test fails.
        return new ExternalResource() {
            @Override
            protected void before() {
                reset();
            }

            @Override
            protected void after() {
                settle();
            }
        };
    }

    /** TestSupport.reset, and a new download manager: the app keeps it, with its timer, in a static. */
    private static void reset() {
        TestSupport.reset();
        try {
            // The singleton lives in a private static, so it is reached by reflection. A running
            // manager is stopped first so its timer does not outlive the test, then the field is
            // nulled so the next getInstance cannot return the previous test's manager.
            Field instance = RemotePlaybackManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            RemotePlaybackManager manager = (RemotePlaybackManager) instance.get(null);
            if (manager != null && manager.isRunning()) {
                manager.stop();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError so the rule fails the test instead of
            // passing silently.
            throw new AssertionError(e);
        }
    }

    /** The day browser of a camera, opened from its device-list row, with today's list loaded. */
    static RemoteImageActivity open(String sn) {
        main = TestSupport.devicesTab("13800000001", "abc12345");
        // Uses the camera's own device-list row; the cast throws if the next activity is not
        // RemoteImageActivity.
        TestSupport.cameraRow(main, sn).findViewById(R.id.btn_remoteimg).performClick();
        RemoteImageActivity page = (RemoteImageActivity) TestSupport.next(main);
        // A hidden SD progress bar is the sign that today's list has loaded.
        TestSupport.waitFor(() -> !shown(page, R.id.remote_sd_progress));
        return page;
    }

    /** The same, then a swipe to yesterday (the seed's SD files and cloud items are there). */
    static RemoteImageActivity yesterday(String sn, int files) {
        RemoteImageActivity page = open(sn);
        // Left-to-right from x 100 to 700 moves back one day. The wait also requires the data
        // store to hold exactly files download records, 4 for HMA1001.
        swipe(page, 100, 700);
        TestSupport.waitFor(() -> !shown(page, R.id.remote_sd_progress) && records().size() == files);
        return page;
    }

    /** Yesterday's cloud tab of HMA1001 in edit mode, its second item selected. */
    static RemoteImageActivity cloudItemSelected() {
        RemoteImageActivity page = yesterday("HMA1001", 4);
        // The edit button is pressed only after the cloud list has loaded, and rl_remoteimg_bottom
        // appearing marks edit mode.
        page.findViewById(R.id.tv_cloud).performClick();
        TestSupport.waitFor(() -> !shown(page, R.id.remote_cloud_progress));
        page.findViewById(R.id.tv_remoteimg_edit).performClick();
        TestSupport.waitFor(() -> shown(page, R.id.rl_remoteimg_bottom));
        // Index 1 is the second item cell; header rows are skipped by tapItem.
        tapItem(page, R.id.remote_cloud_grid, 1);
        TestSupport.later(100);
        return page;
    }

    static List<DownloadRecord> records() {
        return DeviceController.getInstance().getDataStore().downloadRecords;
    }

    /** yyyy-MM-dd of today plus days. */
    static String day(int days) {
        // Calendar.add rolls month and year over, so day(-1) is always yesterday in the local time
        // zone. Locale.US keeps the digits ASCII to match the app's text.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** A quick horizontal swipe across the page, from x0 to x1. */
    static void swipe(Activity page, float x0, float x1) {
        // All three events share downTime t and are stamped t, t+40 and t+80 at y 300. The move
        // sits at the midpoint, 400 for a 100 to 700 swipe.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x1, 300, 0));
    }

    /** Taps the n-th picture or recording cell of a grid (header rows are not counted). */
    static void tapItem(Activity page, int gridId, int n) {
        GridView grid = (GridView) page.findViewById(gridId);
        // The grid creates no child views until measured and laid out, so it is forced to 720 ×
        // 1600. Only cells that fit in that area exist, and a higher n ends in "no such cell".
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1600);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Cells are told from headers by a ThumbViewHolder tag. n counts down, so n = 1 skips
            // the first cell and clicks the second; the click passes the adapter position, which
            // counts headers.
            if (child.getTag() instanceof ThumbViewHolder && n-- == 0) {
                grid.performItemClick(child, grid.getPositionForView(child), 0);
                return;
            }
        }
        throw new AssertionError("no such cell");
    }

    /** Opens the n-th cell's viewer and lets it fetch its first picture. */
    static Activity view(Activity page, int gridId, int n) {
        tapItem(page, gridId, n);
        Activity viewer = TestSupport.next(page);
        // Runs the viewer's scheduled work for 1100 ms so its first picture can arrive.
        TestSupport.later(1100);
        return viewer;
    }

    /**
     * A player at the start of a 20-minute recording: a minute plays, a paused minute does not, the
     * sound mutes and comes back, a capture is taken. playing: the player's field that is true while it plays.
     */
    static void playPauseMuteCapture(Activity player, int playButton, String playing) {
        // After one advanced minute the clock reads 01:00 of 19:59.
        SdkPlatform.advance(60000);
        TestSupport.later(600);
        assertEquals("01:00/19:59", text(player, R.id.tv_time));
        player.findViewById(playButton).performClick();
        // Pausing is confirmed through the player's field, because the displayed time alone would
        // not show it. A second minute advanced while paused must leave the time unchanged.
        TestSupport.waitFor(() -> !(Boolean) get(player, playing));
        SdkPlatform.advance(60000);
        TestSupport.later(600);
        assertEquals("01:00/19:59", text(player, R.id.tv_time));
        player.findViewById(playButton).performClick();
        TestSupport.waitFor(() -> (Boolean) get(player, playing));

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // A known level of 5 is set first, so the checks can see the first click mute to 0 and the
        // second restore exactly 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        player.findViewById(R.id.btn_volume).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.btn_volume).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // tap waits over a second, so the capture is not swallowed by the one-second double-tap
        // guard; the expected toast is the capture-success message.
        tap(player, R.id.btn_capture);
        toast("拍照成功");
    }

    /** Lets the recording run out until the player has closed its stream of that kind, then presses the home key. */
    static void runOutThenHome(Activity player, String kind) {
        // Advancing 20 minutes reaches the end of the 20-minute recording. The player must release
        // its stream of that kind before the home-key broadcast, the ACTION_CLOSE_SYSTEM_DIALOGS
        // intent with reason "homekey", makes it finish.
        SdkPlatform.advance(20 * 60000);
        TestSupport.later(600);
        TestSupport.waitForPolling(() -> streams(kind) == 0);
        player.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        TestSupport.waitFor(player::isFinishing);
    }

    /** The files of one of the app's storage folders (AppUtils.getStorageDirectory's types). */
    static File[] files(Context context, int type) {
        // listFiles returns null when the folder does not exist or is not a directory.
        return new File(AppUtils.getStorageDirectory(context, type)).listFiles();
    }

    /** A package-private field (the pages keep their state in them). */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        // Searches from the runtime class up to Object, so a field in a subclass hides one of the
        // same name higher up. The cast is unchecked, so a wrong T fails only at the caller.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** How many playbacks of a kind ("local", "remote", "download") the SDK stand-in holds open. */
    static int streams(String kind) {
        try {
            // The private static map of SdkPlatform is read by reflection. Its values are copied
            // while holding the class lock, so concurrent opens and closes cannot upset the count.
            // Only values whose class is named Stream and whose kind field matches are counted.
            Field field = SdkPlatform.class.getDeclaredField("handles");
            field.setAccessible(true);
            int n = 0;
            synchronized (SdkPlatform.class) {
                for (Object o : new ArrayList<Object>(((Map<?, ?>) field.get(null)).values())) {
                    if (o.getClass().getSimpleName().equals("Stream") && kind.equals(get(o, "kind"))) {
                        n++;
                    }
                }
            }
            return n;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Double taps within a second are ignored by the save and capture buttons. */
    static void tap(Activity page, int id) {
        try {
            // 1050 ms keeps the click clear of the one-second window in which a second tap is
            // ignored.
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        page.findViewById(id).performClick();
    }

    /**
     * Runs an action on the main thread while the SDK stand-in answers nothing (another thread holds
     * it, as a slow camera or cloud service would, until the action ends or 2 s pass): how long
     * the action took, in ms.
     */
    static long whileSdkBusy(Runnable action) {
        // The busy thread locks the monitor of the SDK's shadow object.
        Object sdk = Shadow.extract(DeviceController.getInstance().getJni());
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Thread busy = new Thread(() -> {
            synchronized (sdk) {
                held.countDown();
                try {
                    // The lock is held until the action ends or 2 s pass, so an action that blocks
                    // on the SDK for the whole time returns about 2000.
                    done.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // lets go
                }
            }
        });
        busy.start();
        try {
            // Timing starts only once the lock is certainly held; without this latch the action
            // could finish before the SDK is blocked.
            held.await();
            long start = System.currentTimeMillis();
            action.run();
            long took = System.currentTimeMillis() - start;
            // The lock is released and the thread joined before returning, so later steps never
            // find the SDK still held.
            done.countDown();
            busy.join();
            return took;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's background work of a test (picture transfers, image loads) land before the next test. */
    static void settle() {
        // Ten rounds, each a 100 ms real sleep followed by TestSupport.later(200), give background
        // threads time to post their results and the main looper time to run them.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            TestSupport.later(200);
        }
    }

    /**
     * A missing toast fails with the last toast text shown, which tells what appeared instead.
     */
    static void toast(String text) {
        try {
            TestSupport.waitFor(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * VISIBLE only: INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The cast throws if the view is not a TextView.
     */
    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
