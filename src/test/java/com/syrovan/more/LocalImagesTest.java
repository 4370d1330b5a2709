/*
 * Writes media files into the app's folders through AppUtils and checks how the local images page
 * groups, orders, edits and deletes them. picture saves a small png with a chosen modification
 * time. recording writes a one-line text file in the form the SDK reads, plus a picture of the
 * same name. items reads the list the page builds in the DeviceController data store, so
 * assertions see the same order as the grid. ImageShowTest reuses these helpers, along with open
 * and tap.
 */
package com.syrovan.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/** Local pictures and recordings, grouped by day, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LocalImagesTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** A capture in the app's pictures folder, taken at that time. */
    static File picture(String name, long time) {
        // Media type 2 is the pictures folder, as the path checks below show; recording uses type
        // 1 for its own file.
        File file = new File(AppUtils.getMediaFilePath(2, name, RuntimeEnvironment.getApplication()));
        AppUtils.saveBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), file.getPath());
        // The modification time is set after saving, since writing the file would otherwise stamp
        // it with the current time.
        file.setLastModified(time);
        return file;
    }

    /** A recording of ms milliseconds of HMA1001 (as the SDK writes it) with its picture. */
    static File recording(String name, long time, int ms) throws IOException {
        File file = new File(AppUtils.getMediaFilePath(1, name, RuntimeEnvironment.getApplication()));
        FileWriter out = new FileWriter(file);
        // The header holds a marker, the camera serial, a start of 0 and the length in ms, which
        // the viewer reads back as the duration.
        out.write("HMREC HMA1001 0 " + ms + "\n");
        out.close();
        // The picture gets the recording's name, so it lands in the pictures folder as the
        // recording's thumbnail.
        picture(name, time);
        return file;
    }

    static List<ImageItem> items() {
        return DeviceController.getInstance().getDataStore().imageItems;
    }

    static LocalImgActivity open() {
        LocalImgActivity page = (LocalImgActivity) TestSupport.more(TestSupport.login("13800000001", "abc12345"), R.id.ll_more_localcapture);
        // The adapter is set once the page's load completes, so the grid is empty until then.
        TestSupport.waitFor(() -> page.assetGrid.getAdapter() != null);
        TestSupport.layout(page);
        return page;
    }

    /** Taps the grid cell showing that file. */
    static void tap(LocalImgActivity page, File file) {
        GridView grid = page.assetGrid;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.grid_item);
            // Cells are tagged with the path they show; the position is recovered from the view,
            // so the click reaches the grid's item listener as a real tap would.
            if (cell != null && file.getPath().equals(cell.getTag())) {
                int position = grid.getPositionForView(cell);
                grid.performItemClick(grid.getChildAt(i), position, grid.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("not shown: " + file);
    }

    @Test
    public void capturesAreGroupedByDayNewestFirstAndDeletedOneByOneOrByDay() throws IOException {
        long now = System.currentTimeMillis();
        File old = picture("20240101080000", now - 2 * DAY);
        File older = picture("20240101070000", now - 2 * DAY - 3600000);
        // An hour old, so the recording falls on today's group, between the newest picture and the
        // older day.
        File rec = recording("_20240102080000", now - 3600000, 6000);
        File today = picture("20240103080000", now);
        LocalImgActivity page = open();

        // Four entries: the recording is represented by its picture and carries the video path.
        assertEquals(4, items().size());
        assertEquals(today.getPath(), items().get(0).getPath());
        assertEquals(rec.getPath(), items().get(1).getVideoPath());
        assertTrue(items().get(1).getPath().endsWith("pictures/_20240102080000.png"));
        // The recording shares today's header id, while the two pictures from two days back form a
        // separate group.
        assertEquals(items().get(0).getHeaderId(), items().get(1).getHeaderId());
        assertEquals(old.getPath(), items().get(2).getPath());
        assertTrue(items().get(2).getHeaderId() != items().get(0).getHeaderId());
        // Position 2 is the first item of the older day, so its header shows that day's date.
        View header = page.adapter.getHeaderView(2, null, page.assetGrid);
        assertEquals(LocalImgActivity.formatDate(now - 2 * DAY), ((TextView) header.findViewById(R.id.header)).getText().toString());
        assertEquals("已用3.00GB,剩余1.00GB可用", ((TextView) page.findViewById(R.id.sd_capacity)).getText().toString());

        page.editButton.performClick();
        TestSupport.later(10);
        assertEquals(View.VISIBLE, page.editBar.getVisibility());
        tap(page, today);
        assertEquals("已选择1项", page.selectedCountView.getText().toString());
        // the whole older day through its header's select button
        page.adapter.getHeaderView(2, null, page.assetGrid).findViewById(R.id.select_group).performClick();
        // Today's picture plus both older pictures: 1 + 2 = 3.
        assertEquals("已选择3项", page.selectedCountView.getText().toString());
        assertTrue(page.deleteButton.isEnabled());

        page.deleteButton.performClick();
        // The delete only happens after the confirmation dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        TestSupport.later(10);
        assertFalse(today.exists() || old.exists() || older.exists());
        // The unselected recording survives and is the only item left.
        assertTrue(rec.exists());
        assertEquals(1, items().size());
        // Deleting ends edit mode, so the storage bar is shown again.
        assertEquals(View.VISIBLE, page.storageBar.getVisibility());
        // editing again starts from nothing selected
        page.editButton.performClick();
        TestSupport.later(10);
        assertEquals("已选择0项", page.selectedCountView.getText().toString());
        assertFalse(page.deleteButton.isEnabled());
    }
}
