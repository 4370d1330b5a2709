package com.syrovan.remote;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.remoteimage.DownloadRecord;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.remoteimage.RemotePlaybackManager;
import com.syrovan.remoteimage.ThumbViewHolder;
import com.syrovan.sdk.SdkPlatform;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The way into the remote pictures (Alice logs in, taps a camera's remote-image button) and what the tests share. */
final class Remote {
    /** The main page the last open() logged in to. */
    static Activity main;

    private Remote() {
    }

    /** TestSupport.reset, and a new download manager: the app keeps it, with its timer, in a static. */
    static void reset() {
        TestSupport.reset();
        try {
            Field instance = RemotePlaybackManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            RemotePlaybackManager manager = (RemotePlaybackManager) instance.get(null);
            if (manager != null && manager.isRunning()) {
                manager.stop();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The day browser of a camera, opened from its device-list row, with today's list loaded. */
    static RemoteImageActivity open(String sn) {
        main = TestSupport.login("13800000001", "abc12345");
        main.findViewById(R.id.list_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.camera_list_pullrefresh) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.camera_list_pullrefresh)).getRefreshableView();
        TestSupport.waitFor(() -> list.getAdapter() != null && index(sn) >= 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index(sn), null, list);
        row.findViewById(R.id.btn_remoteimg).performClick();
        RemoteImageActivity page = (RemoteImageActivity) TestSupport.next(main);
        TestSupport.waitFor(() -> !shown(page, R.id.remote_sd_progress));
        return page;
    }

    /** The same, then a swipe to yesterday (the seed's SD files and cloud items are there). */
    static RemoteImageActivity yesterday(String sn, int files) {
        RemoteImageActivity page = open(sn);
        swipe(page, 100, 700);
        TestSupport.waitFor(() -> !shown(page, R.id.remote_sd_progress) && records().size() == files);
        return page;
    }

    private static int index(String sn) {
        List<?> states = DeviceController.getInstance().getDataStore().channelStates;
        for (int i = 0; i < states.size(); i++) {
            if (sn.equals(((DeviceState) states.get(i)).serialNumber)) {
                return i;
            }
        }
        return -1;
    }

    static List<DownloadRecord> records() {
        return DeviceController.getInstance().getDataStore().downloadRecords;
    }

    /** yyyy-MM-dd of today plus days. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** A quick horizontal swipe across the page, from x0 to x1. */
    static void swipe(Activity page, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x1, 300, 0));
    }

    /** Taps the n-th picture or recording cell of a grid (header rows are not counted). */
    static void tapItem(Activity page, int gridId, int n) {
        GridView grid = (GridView) page.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1600);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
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
        TestSupport.later(1100);
        return viewer;
    }

    /** A package-private field (the pages keep their state in them). */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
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
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        page.findViewById(id).performClick();
    }

    /** Lets the app's background work of a test (picture transfers, image loads) land before the next test. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            TestSupport.later(200);
        }
    }

    static void toast(String text) {
        try {
            TestSupport.waitFor(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
