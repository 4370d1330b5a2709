/*
 * Exercises the Messages tab: alarm rows loaded from SdkPlatform, read and unread state, deletion
 * by long press, the system notice list, and the full-size alarm picture. Each test logs in
 * through TestSupport and then polls with waitFor, because pages load in the background.
 * alarms(rows) stores the main activity and its pull-to-refresh list in fields that row() and
 * adapter() read, so it must run before either is used. refresh() and scrollToEnd() perform a pull
 * from the top and a drag to the bottom, which trigger a reload and the next page.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Alarm list, read state, delete, system notices, alarm picture. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    /**
     * Set by alarms(), which every helper that reads rows depends on.
     */
    private MainActivity main;
    private PullToRefreshListView pull;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Logs in; the Messages tab opens first and loads the alarms. */
    private void alarms(int rows) {
        main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        pull = (PullToRefreshListView) main.findViewById(R.id.messgae_alarm_pullrefresh);
        // Waiting for an exact count ensures the whole first page has arrived before any row is
        // inspected.
        TestSupport.waitFor(() -> adapter(pull) != null && adapter(pull).getCount() == rows);
    }

    private static ListAdapter adapter(PullToRefreshListView pull) {
        ListAdapter a = pull.getRefreshableView().getAdapter();
        // The pull-to-refresh list wraps the adapter to add its header. Unwrapping it makes
        // adapter positions start at the first alarm, so list positions in the click calls below
        // are one higher than the adapter positions.
        return a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row view on every call.
        return adapter(pull).getView(position, null, pull.getRefreshableView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void refresh(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // a page load that ends after the scroll to the top puts the list back where it was: scroll until it stays at the top
        TestSupport.waitFor(() -> {
            list.setSelection(0);
            TestSupport.later(100);
            // Allowing a first visible position of 0 or 1 covers the header row, and the first
            // child's top must not sit above the list's own top.
            return list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= list.getTop();
        });
        DeviceListTest.pull(view);
    }

    /** A finger drags the list up to its end, holds and lets go. */
    private static void scrollToEnd(View view) {
        // Lets pending layout and loading run before the gesture starts.
        TestSupport.later(100);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Sixty moves of 100 px each, 20 ms apart, drag the finger from y=300 to y=-5700, far past
        // the end of any list here, and the up event at 3 s releases it there.
        for (int i = 1; i <= 60; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 300 - i * 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, -5700, 0));
    }

    private int unread() {
        // The call's return value is ignored; the count is then read from the data store.
        DeviceController.getInstance().getAlarmHistoryUnreadCount();
        return DeviceController.getInstance().getDataStore().alarmUnreadCount;
    }

    @Test
    public void alarmsOfNinetyDaysNewestFirstWithRefreshAndNextPage() {
        // Moves the platform clock back 60 s and then forward 1 s per alarm, so the twenty alarms
        // get increasing, distinct times that end 40 s before the starting point.
        SdkPlatform.advance(-60000);
        for (int i = 0; i < 20; i++) {
            SdkPlatform.addAlarm("HMA1002", "Sound detected " + i, i % 2 == 0);
            SdkPlatform.advance(1000);
        }
        // The twenty new alarms are the newest, so the four seeded ones come only on the next
        // page: 20 rows first, then 24.
        alarms(20);
        assertEquals("Front door", text(row(0), R.id.alarm_cameraname));
        assertEquals("Sound detected 19", text(row(0), R.id.alarm_message_content));
        // Today's alarms carry a day prefix, and the older seed alarm at row 20 below carries the
        // prefix for the previous day.
        assertTrue(text(row(0), R.id.alarm_messgage_time).startsWith("今天"));
        // a row view reused for an alarm without a picture drops the picture it showed
        View reused = row(1);
        ImageView thumbnail = (ImageView) reused.findViewById(R.id.alarm_messgae_image);
        assertNotNull(thumbnail.getDrawable());
        adapter(pull).getView(0, reused, pull.getRefreshableView());
        // Lets any image work started by the rebinding settle before the check.
        TestSupport.later(1000);
        assertNull(thumbnail.getDrawable());
        scrollToEnd(pull);
        // 24 = the first page of 20 plus the 4 seeded alarms.
        TestSupport.waitFor(() -> adapter(pull).getCount() == 24);
        assertEquals("Living room", text(row(20), R.id.alarm_cameraname));
        assertTrue(text(row(20), R.id.alarm_messgage_time).startsWith("昨天"));
        // Of the seeded alarms, row 20 is already read and row 21 is unread.
        assertEquals(View.GONE, row(20).findViewById(R.id.alarm_message_unread).getVisibility());
        assertEquals(View.VISIBLE, row(21).findViewById(R.id.alarm_message_unread).getVisibility());

        SdkPlatform.addAlarm("HMA1001", "Intruder", true);
        refresh(pull);
        TestSupport.waitFor(() -> text(row(0), R.id.alarm_message_content).equals("Intruder") && !pull.isRefreshing());
        // A refresh replaces the list with a new first page of 20 rather than adding the new alarm
        // to the 24 rows.
        assertEquals(20, adapter(pull).getCount());
        // paging goes on from what the refresh loaded: every alarm once
        scrollToEnd(pull);
        // The new alarm makes 21 + 4 = 25 in total, so the next page must bring exactly the
        // remaining 5.
        TestSupport.waitFor(() -> adapter(pull).getCount() == 25);
        // Camera, content and time together form the key of an alarm, so 25 distinct keys means no
        // page repeated or skipped one.
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (int i = 0; i < 25; i++) {
            seen.add(text(row(i), R.id.alarm_cameraname) + text(row(i), R.id.alarm_message_content)
                    + text(row(i), R.id.alarm_messgage_time));
        }
        assertEquals(25, seen.size());
    }

    @Test
    public void tappingARowMarksItReadAndReadAllMarksEveryAlarm() {
        // Only the four seeded alarms are present, and three of them are unread.
        alarms(4);
        assertEquals(3, unread());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_unread_to_read).getVisibility());
        ListView list = pull.getRefreshableView();
        // Adapter row 1 sits at list position 2 because the header occupies position 0.
        list.performItemClick(row(1), 2, 2);
        TestSupport.waitFor(() -> unread() == 2);
        assertEquals(View.GONE, row(1).findViewById(R.id.alarm_message_unread).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_unread_to_read).getVisibility());
        // The tab badge stays visible while two alarms remain unread, even though the read-all
        // button has gone.
        assertEquals(View.VISIBLE, main.msgUnreadImage.getVisibility());

        SdkPlatform.addAlarm("HMA1001", "Motion detected", true);
        refresh(pull);
        // The new unread alarm brings the read-all button back after the refresh.
        TestSupport.waitFor(() -> main.findViewById(R.id.btn_unread_to_read).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_unread_to_read).performClick();
        TestSupport.waitFor(() -> main.msgUnreadImage.getVisibility() != View.VISIBLE);
        assertEquals(0, unread());
        assertEquals(View.GONE, row(0).findViewById(R.id.alarm_message_unread).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_unread_to_read).getVisibility());
    }

    @Test
    public void longPressShowsDeleteWhichRemovesTheAlarm() {
        alarms(4);
        ListView list = pull.getRefreshableView();
        View row = row(2);
        assertEquals(View.GONE, row.findViewById(R.id.alarm_message_delete).getVisibility());
        // The listener is called directly with list position 3 for adapter row 2, which reveals
        // that row's delete button.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 3, 3);
        assertEquals(View.VISIBLE, row.findViewById(R.id.alarm_message_delete).getVisibility());
        row.findViewById(R.id.alarm_message_delete).performClick();
        TestSupport.waitFor(() -> adapter(pull).getCount() == 3);
        // The row after the deleted one moves up into position 2.
        assertEquals("Living room", text(row(2), R.id.alarm_cameraname));
        // Reloads the history over a range that covers every seeded time, so the controller's
        // count reflects the platform after the delete.
        DeviceController.getInstance().getAlarmHistoryList("2000-01-01T00:00:00", "2100-01-01T00:00:00", 1);
        assertEquals(3, DeviceController.getInstance().getAlarmHistoryCount());

        String gone = DeviceController.getInstance().getAlarmHistoryAt(0).id;
        // Deleting this alarm on the platform, outside the list, makes the UI's next delete of row
        // 0 fail.
        DeviceController.getInstance().deleteAlarmMessage(gone);
        row(0).findViewById(R.id.alarm_message_delete).performClick();
        // The failure is reported by a toast and leaves the row count at 3.
        TestSupport.waitFor(() -> "删除信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, adapter(pull).getCount());
    }

    @Test
    public void systemNoticesShowTitleContentAndTimeAndRefresh() throws InterruptedException {
        alarms(4);
        main.findViewById(R.id.message_system).performClick();
        PullToRefreshListView system = (PullToRefreshListView) main.findViewById(R.id.messgae_system_pullrefresh);
        // The system list starts with three seeded notices.
        TestSupport.waitFor(() -> adapter(system) != null && adapter(system).getCount() == 3);
        assertTrue(system.isShown());
        assertFalse(pull.isShown());
        View first = adapter(system).getView(0, null, system.getRefreshableView());
        assertEquals("New firmware", text(first, R.id.system_message_title));
        assertEquals("Firmware V1.0.3 brings sharper night vision.", text(first, R.id.system_message_content));
        assertTrue(text(first, R.id.system_message_time).length() > 0);
        scrollToEnd(system);
        // Paging past the end with nothing more to load shows the no-more toast.
        TestSupport.waitFor(() -> main.getString(R.string.main_messgae_no_more).equals(ShadowToast.getTextOfLatestToast()));
        // the new notices fall between the first load and the refresh (times are in whole seconds)
        Thread.sleep(1100);
        SdkPlatform.addNotice("Holiday", "Service hours change.");
        SdkPlatform.addNotice("Upgrade", "The app has a new version.");
        // The second wait puts the refresh in a later whole second than the notices' timestamps.
        Thread.sleep(1100);
        refresh(system);
        // The refresh adds the two new notices on top: 3 + 2 = 5, with Upgrade, the newest, first.
        TestSupport.waitFor(() -> adapter(system).getCount() == 5 && !system.isRefreshing());
        assertEquals("Upgrade", text(adapter(system).getView(0, null, system.getRefreshableView()), R.id.system_message_title));
        // paging after the refresh appends nothing again: each notice once
        ShadowToast.reset();
        scrollToEnd(system);
        TestSupport.waitFor(() -> main.getString(R.string.main_messgae_no_more).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, adapter(system).getCount());
    }

    @Test
    public void thumbnailOpensTheAlarmPictureWhichATapCloses() {
        alarms(4);
        // Tapping the thumbnail of unread row 1 opens the picture and also marks that alarm read,
        // so the unread count drops from 3 to 2.
        row(1).findViewById(R.id.alarm_messgae_image).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith(".jpg"));
        TestSupport.waitFor(() -> unread() == 2);
        // Robolectric only records the start, so the picture screen is built here from the same
        // intent.
        ImagePagerActivity picture = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        View image = picture.findViewById(R.id.message_zoom_image);
        // The loading view hides and the drawable is set once the picture has arrived.
        TestSupport.waitFor(() -> picture.findViewById(R.id.loading).getVisibility() == View.GONE
                && ((android.widget.ImageView) image).getDrawable() != null);
        // A tap on the image closes the screen.
        new ImageTapListener(picture).onViewTap(image, 1, 1);
        assertTrue(picture.isFinishing());

        // a picture the platform doesn't hold
        Intent broken = new Intent(intent).putExtra("url", System.getProperty("syrovan.web.base") + "/alarm/none.jpg");
        Robolectric.buildActivity(ImagePagerActivity.class, broken).setup();
        // A failed load is reported by some toast; its text is not checked.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
