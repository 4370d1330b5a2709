/*
 * Drives RemoteImageActivity under Robolectric against the SdkPlatform cameras and checks the SD
 * card's day browser. It covers which day the calendar button shows, how a swipe or a calendar
 * pick changes that day, and the records read back through Remote.records() with their hour
 * headers. It also covers the cloud tab and edit mode. Each test opens its own page through the
 * Remote helpers, with the Remote rule around it. Results arrive later, so each test waits on the
 * progress views and record counts before asserting.
 */
package com.syrovan.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.custom.KCalendar;
import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.CalendarPopupWindow;
import com.syrovan.remoteimage.DownloadRecord;
import com.syrovan.remoteimage.LocalThumbAdapter;
import com.syrovan.remoteimage.RecordItem;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.remoteimage.RemoteThumbAdapter;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The day browser of a camera's SD card and cloud, its calendar, edit mode. */
@RunWith(RobolectricTestRunner.class)
public class RemoteImageTest {
    @Rule
    public final TestRule remote = Remote.rule();

    /**
     * Reduces Remote.records() to their start clocks by keeping startTime from index 11 on. The
     * assertions then compare clock times such as 12:01:40 in the records' own order, which is how
     * newest-first sorting is checked.
     */
    private static List<String> starts() {
        List<String> starts = new ArrayList<String>();
        for (DownloadRecord record : Remote.records()) {
            starts.add(record.startTime.substring(11));
        }
        return starts;
    }

    /**
     * Builds the header view that the SD adapter gives for a grid position, the way the grid would
     * ask for it, and reads its header text. Items of the same hour share one header, so positions
     * 0 and 2 of yesterday's list read 12点 and 08点.
     */
    private static String header(RemoteImageActivity page, int position) {
        GridView grid = (GridView) page.findViewById(R.id.remote_sd_grid);
        LocalThumbAdapter adapter = Remote.get(page, "sdAdapter");
        return ((TextView) adapter.getHeaderView(position, null, grid).findViewById(R.id.header)).getText().toString();
    }

    @Test
    public void dayBrowserListsTheDaysFilesNewestFirstByHour() {
        // A freshly opened page is on today, and with no files today it shows the empty text.
        RemoteImageActivity page = Remote.open("HMA1001");
        assertEquals(Remote.day(0), Remote.text(page, R.id.btn_calendar));
        assertTrue(Remote.shown(page, R.id.tv_no_data_sd));
        assertEquals("哦哦~~好像没有数据呢", Remote.text(page, R.id.tv_no_data_sd));

        // A swipe from x 100 to x 700 moves back one day. The wait needs both the progress hidden
        // and all four of yesterday's records, so the assertions run only after the search has
        // finished.
        Remote.swipe(page, 100, 700);
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_sd_progress) && Remote.records().size() == 4);
        assertEquals(Remote.day(-1), Remote.text(page, R.id.btn_calendar));
        // Newest first: 12:01:40 comes before 12:00:00, then the 08 hour's two records follow,
        // also in descending order.
        assertEquals("[12:01:40, 12:00:00, 08:05:12, 08:00:00]", starts().toString());
        assertTrue(Remote.shown(page, R.id.remote_sd_grid));
        assertFalse(Remote.shown(page, R.id.tv_no_data_sd));
        assertEquals("12点", header(page, 0));
        assertEquals("08点", header(page, 2));
        LocalThumbAdapter adapter = Remote.get(page, "sdAdapter");
        GridView grid = (GridView) page.findViewById(R.id.remote_sd_grid);
        // The record mark is hidden on the first item and shown on the second. RemoteViewerTest
        // opens the first as a picture and the second as a playable recording.
        assertEquals(View.GONE, adapter.getView(0, null, grid).findViewById(R.id.iv_local_record).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, grid).findViewById(R.id.iv_local_record).getVisibility());
    }

    @Test
    public void twoQuickSwipesShowOnlyTheSecondDay() {
        RemoteImageActivity page = Remote.open("HMA1001");
        // Both swipes run inside Remote.whileSdkBusy, so the first day's results can come back
        // after the second swipe. The page must still show only day -2.
        Remote.whileSdkBusy(() -> {
            Remote.swipe(page, 100, 700);
            Remote.swipe(page, 100, 700);
        });
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_sd_progress) && Remote.records().size() >= 2);
        // Remote.settle lets late work finish, so a stale day -1 result would have time to replace
        // the list before the checks.
        Remote.settle();
        assertEquals(Remote.day(-2), Remote.text(page, R.id.btn_calendar));
        // Day -2 has two records, 20:12:05 and 20:10:00; day -1's four would show here if the
        // first search won.
        assertEquals("[20:12:05, 20:10:00]", starts().toString());
    }

    @Test
    public void calendarMarksTheRecordDaysAndOpensAPickedDay() {
        RemoteImageActivity page = Remote.open("HMA1001");
        // The popup is read from the page's calendarPopupMenu field, so its showing state can be
        // checked around each pick.
        CalendarPopupWindow popup = Remote.get(page, "calendarPopupMenu");
        String target = Remote.day(-2);
        // At most two picks are made. When day -2 lies in another month than the one shown, the
        // first tap on its cell pages the calendar and only the second opens the day.
        for (int tries = 0; tries < 2 && !Remote.text(page, R.id.btn_calendar).equals(target); tries++) {
            page.findViewById(R.id.btn_calendar).performClick();
            assertTrue(popup.isShowing());
            // The marks come from the page's cached record list, so the test waits for cachedItems
            // before reading them.
            TestSupport.waitFor(() -> Remote.get(page, "cachedItems") != null);
            KCalendar calendar = Remote.get(popup, "calendar");
            List<String> marks = Remote.get(calendar, "marks");
            // The days with records, -2 and -1, are marked; today, which has none, is not.
            assertTrue(marks.containsAll(Arrays.asList(Remote.day(-2), Remote.day(-1))));
            assertFalse(marks.contains(Remote.day(0)));
            dayCell(calendar, target).performClick();
            assertFalse(popup.isShowing());
        }
        assertEquals(target, Remote.text(page, R.id.btn_calendar));
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_sd_progress) && Remote.records().size() == 2);
        assertEquals("[20:12:05, 20:10:00]", starts().toString());

        // A swipe from x 700 to x 100 moves forward one day, from -2 to -1 with its four records.
        Remote.swipe(page, 700, 100);
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_sd_progress) && Remote.records().size() == 4);
        assertEquals(Remote.day(-1), Remote.text(page, R.id.btn_calendar));
    }

    /** The cell of a day in the month shown (a day of a next or previous month pages there first). */
    private static View dayCell(KCalendar calendar, String day) {
        // dates holds the day string of each cell row by row, and table holds one LinearLayout per
        // row with seven cells. The same row and column index the same cell in both.
        String[][] dates = Remote.get(calendar, "dates");
        LinearLayout table = Remote.get(calendar, "table");
        for (int row = 0; row < dates.length; row++) {
            for (int column = 0; column < 7; column++) {
                // In the first row a match counts only when the day of month, parsed from index 8,
                // is below 8, since only days 1 to 7 can fall in a month's first week. Later rows
                // accept any match.
                if (dates[row][column].equals(day) && (row > 0 || Integer.parseInt(day.substring(8)) < 8)) {
                    return ((LinearLayout) table.getChildAt(row)).getChildAt(column);
                }
            }
        }
        throw new AssertionError("no cell " + day);
    }

    @Test
    public void cloudTabListsTheDaysCloudMediaAndSwitchesBack() {
        // Remote.yesterday opens the page already on day -1 with its four SD records loaded.
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        page.findViewById(R.id.tv_cloud).performClick();
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_cloud_progress));
        // The cloud search result lands in the DataStore's recordItems: two items for day -1, a
        // video at 12:01:40 followed by a picture.
        List<RecordItem> items = DeviceController.getInstance().getDataStore().recordItems;
        assertEquals(2, items.size());
        assertEquals(Remote.day(-1) + " 12:01:40", items.get(0).getTime());
        assertEquals("video", items.get(0).getType());
        assertEquals("img", items.get(1).getType());
        // The tab switch shows the cloud grid's container and hides the SD one. The same tab
        // button then offers the way back to SD recordings.
        assertTrue(((View) page.findViewById(R.id.remote_cloud_grid).getParent()).isShown());
        assertFalse(((View) page.findViewById(R.id.remote_sd_grid).getParent()).isShown());
        assertEquals("SD卡录像", Remote.text(page, R.id.tv_cloud));
        RemoteThumbAdapter adapter = Remote.get(page, "cloudAdapter");
        GridView grid = (GridView) page.findViewById(R.id.remote_cloud_grid);
        assertEquals(View.VISIBLE, adapter.getView(0, null, grid).findViewById(R.id.iv_local_record).getVisibility());

        // Switching back shows the SD grid again with its four records still in place.
        page.findViewById(R.id.tv_cloud).performClick();
        assertTrue(((View) page.findViewById(R.id.remote_sd_grid).getParent()).isShown());
        assertEquals(4, Remote.records().size());
    }

    @Test
    public void editModeSelectsItemsAndHoursThenSavesAndDeletes() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        // Opening edit mode shows the bottom bar with a count of zero, and delete stays disabled
        // until something is selected.
        page.findViewById(R.id.tv_remoteimg_edit).performClick();
        TestSupport.waitFor(() -> Remote.shown(page, R.id.rl_remoteimg_bottom));
        assertEquals("已选择0项", Remote.text(page, R.id.tv_remoteimg_selected_count));
        assertFalse(page.findViewById(R.id.tv_remoteimg_delete).isEnabled());
        // One tapped item plus the whole 08 hour, picked through its header's select_group, gives
        // 1 + 2 = 3 selected, which enables delete.
        Remote.tapItem(page, R.id.remote_sd_grid, 0);
        LocalThumbAdapter adapter = Remote.get(page, "sdAdapter");
        GridView grid = (GridView) page.findViewById(R.id.remote_sd_grid);
        adapter.getHeaderView(2, null, grid).findViewById(R.id.select_group).performClick();
        assertEquals("已选择3项", Remote.text(page, R.id.tv_remoteimg_selected_count));
        assertTrue(page.findViewById(R.id.tv_remoteimg_delete).isEnabled());
        TestSupport.later(100);

        // For the three selected items, saving adds two files to the album folder that
        // Remote.files(page, 2) lists.
        int saved = Remote.files(page, 2).length;
        Remote.tap(page, R.id.tv_remoteimg_save);
        Remote.toast("保存成功");
        assertEquals(saved + 2, Remote.files(page, 2).length);

        // Deleting the three leaves only 12:00:00 on the page and 3 files on the camera, and
        // resets the count to zero while edit mode stays on. Tapping edit again hides the bar.
        TestSupport.confirm(page, R.id.tv_remoteimg_delete);
        TestSupport.waitFor(() -> Remote.records().size() == 1);
        assertEquals("[12:00:00]", starts().toString());
        assertEquals(3, SdkPlatform.camera("HMA1001").files.size());
        assertEquals("已选择0项", Remote.text(page, R.id.tv_remoteimg_selected_count));
        page.findViewById(R.id.tv_remoteimg_edit).performClick();
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.rl_remoteimg_bottom));
    }

    @Test
    public void editModeDeletesCloudItemsThroughTheWebService() {
        // Remote.cloudItemSelected gives a page in cloud edit mode with one item picked.
        RemoteImageActivity page = Remote.cloudItemSelected();
        assertEquals("已选择1项", Remote.text(page, R.id.tv_remoteimg_selected_count));
        // the web service is called off the main thread: a slow one leaves the page free
        assertTrue(Remote.whileSdkBusy(() -> TestSupport.confirm(page, R.id.tv_remoteimg_delete)) < 1000);
        // After the success toast, one item, c3, is left in the DataStore, and the camera keeps
        // two cloud items.
        Remote.toast("删除成功");
        List<RecordItem> items = DeviceController.getInstance().getDataStore().recordItems;
        assertEquals(1, items.size());
        assertEquals("c3", items.get(0).getTitle());
        assertEquals(2, SdkPlatform.camera("HMA1001").cloudItems.size());
    }
}
