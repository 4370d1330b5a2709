/*
 * Static helpers that move the setting tests between pages. open logs in through TestSupport and
 * taps the camera's settings entry in the device list. tap does the same from any page, and both
 * return the activity that was started. The remaining helpers read views or drive the activity
 * lifecycle through instrumentation, since the tests call onResume or onDestroy themselves where
 * the platform would.
 */
package com.syrovan.setting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syrovan.TestSupport;
import com.syrovan.client.R;

import org.robolectric.shadows.ShadowToast;

/** The way into the setting pages: Alice logs in and taps a camera's settings text in the device list. */
final class Settings {
    /**
     * Overwritten by every open call; it keeps the device-list page reachable after open returns.
     */
    static Activity main;

    private Settings() {
    }

    static SettingActivity open(String sn) {
        main = TestSupport.devicesTab("13800000001", "abc12345");
        TestSupport.cameraRow(main, sn).findViewById(R.id.item_camera_setting).performClick();
        return (SettingActivity) TestSupport.next(main);
    }

    /** Taps a row or button and opens the page it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tap(Activity from, int id) {
        from.findViewById(id).performClick();
        // The cast is unchecked, so a wrong expected type fails with a ClassCastException at the
        // caller's assignment rather than here.
        return (T) TestSupport.next(from);
    }

    static String text(Activity page, int id) {
        // Requires the id to be a TextView (or subclass such as EditText) on that page.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity page, int id) {
        // Both INVISIBLE and GONE count as not shown.
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        // showedToast matches any toast shown so far, not just the latest, unlike
        // getTextOfLatestToast.
        TestSupport.waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Back on a page that started another: the platform resumes it. */
    static void resume(Activity page) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
    }

    static void destroy(Activity page) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
    }

    static boolean finished(Activity page) {
        // isFinishing turns true as soon as finish() is called, before the page is destroyed.
        return page.isFinishing();
    }
}
