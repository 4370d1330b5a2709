/*
 * Robolectric test of the app start with native graphics. Each test launches through TestSupport;
 * show() lays out the current screen at the display size, draws it into a bitmap, writes a
 * numbered PNG and prints the activity's class. The first-launch test pages through the four guide
 * pages and swipes past the last one into login. The later-launch test expects login directly.
 */
package com.syrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README): launches the manifest's launcher activity through HomeApplication on
 * the stand-ins, lets the splash and SDK init run, prints each screen it reaches and saves it as a
 * PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Static, so numbering runs on across the tests of one run: the first shot is 01, the next 02,
     * and so on.
     */
    private static int shot = 0;

    @Before
    public void setUp() {
        // Each test starts from fresh app statics and fixed storage figures.
        TestSupport.reset();
    }

    @Test
    public void firstLaunchShowsTheGuideAndASwipePastItsLastPageOpensLogin() {
        Activity launcher = launch();
        ViewPager guide = (ViewPager) launcher.findViewById(R.id.main_ad);
        TestSupport.waitFor(() -> guide.getVisibility() == View.VISIBLE);
        assertEquals(4, guide.getAdapter().getCount());
        // Switches page without smooth scrolling, then runs 100 ms of looper time so the page
        // settles before it is drawn.
        for (int page = 0; page < 4; page++) {
            guide.setCurrentItem(page, false);
            TestSupport.later(100);
            show(launcher, "guide page " + (page + 1));
        }
        swipeLeft(guide);
        Activity login = TestSupport.next(launcher);
        show(login, "login");
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void laterLaunchGoesStraightToLogin() {
        Activity login = TestSupport.launchAgain();
        show(login, "login (later launch)");
        assertTrue(login instanceof LoginActivity);
    }

    private static Activity launch() {
        Activity launcher = TestSupport.launch();
        show(launcher, "splash");
        return launcher;
    }

    /**
     * A drag of 200 px to the left at y 300, in four events 50 ms apart; on the last guide page it
     * pulls past the end.
     */
    private static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    /** Prints which activity is shown and saves its screen as target/screens/NN-name.png. */
    static void show(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Exact measure specs at the display size, then a layout pass, so draw() renders a sized
        // view tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each run of other characters becomes one dash; for example, a third shot named "login
        // (later launch)" is written as 03-login-later-launch-.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write fails the test.
            throw new AssertionError(e);
        }
        System.out.println("screen: " + activity.getClass().getName() + " (" + name + ") -> " + file.getPath());
    }
}
