/*
 * Checks edge cases of the remote pages under Robolectric. These are how far a swipe must go to
 * change the day, the empty text for a future day, a camera the app cannot log in to, a cloud
 * delete the service refuses, a recording over an hour in the download list, and a download
 * started while the camera is offline. Each test first sets its state through SdkPlatform and the
 * Remote helpers.
 */
package com.syrovan.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.RemoteDownloadActivity;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.remoteimage.RemoteImgSDShowActivity;
import com.syrovan.remoteimage.RemotePlaybackManager;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The rules and error paths that remote pictures, playback and downloads rest on. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRulesTest {
    @Rule
    public final TestRule remote = Remote.rule();

    @Test
    public void aShortSwipeKeepsTheDayAndAFutureDayHasItsOwnEmptyText() {
        RemoteImageActivity page = Remote.open("HMA1001");
        // A 150-pixel swipe (400 to 250) is too short to change the day. The 600-pixel swipe after
        // it moves forward to tomorrow, which gets its own empty text.
        Remote.swipe(page, 400, 250);
        TestSupport.later(100);
        assertEquals(Remote.day(0), Remote.text(page, R.id.btn_calendar));
        Remote.swipe(page, 700, 100);
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_sd_progress) && Remote.shown(page, R.id.tv_no_data_sd));
        assertEquals(Remote.day(1), Remote.text(page, R.id.btn_calendar));
        assertEquals("如果能穿越未来，你想去火星看看吗", Remote.text(page, R.id.tv_no_data_sd));
    }

    @Test
    public void aCameraThatCannotBeLoggedInToLeavesTheDayUnsearched() {
        // HMA1003 is never logged in, so no search starts: neither the progress nor the empty text
        // shows, and no records arrive.
        RemoteImageActivity page = Remote.open("HMA1003");
        assertFalse(Remote.shown(page, R.id.remote_sd_progress));
        assertFalse(Remote.shown(page, R.id.tv_no_data_sd));
        assertFalse(DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged);
        assertTrue(Remote.records().isEmpty());
    }

    @Test
    public void aCloudDeleteTheServiceRefusesKeepsTheItems() {
        RemoteImageActivity page = Remote.cloudItemSelected();
        // With the camera's cloud items cleared, the service refuses the delete, so the page shows
        // the failure toast and keeps both items.
        SdkPlatform.camera("HMA1001").cloudItems.clear();
        TestSupport.confirm(page, R.id.tv_remoteimg_delete);
        Remote.toast("删除失败");
        assertEquals(2, DeviceController.getInstance().getDataStore().recordItems.size());
    }

    @Test
    public void aRecordingOfOverAnHourKeepsItsHoursInTheDownload() {
        // This recording starts at 14:00 yesterday and runs 75 minutes. Being the newest, it sorts
        // to position 0, and the page opens with five records.
        SdkPlatform.SdFile record = new SdkPlatform.SdFile();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 14);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        record.start = start.getTimeInMillis();
        record.end = record.start + 75 * 60000;
        record.name = "long.hmv";
        SdkPlatform.camera("HMA1001").files.add(record);
        RemoteImageActivity page = Remote.yesterday("HMA1001", 5);
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 0);
        Remote.tap(viewer, R.id.btn_remote_save);
        TestSupport.waitFor(() -> Remote.streams("download") == 1);
        // 75 minutes shows as 01:15:00 with the hours kept, and the playback manager's elapsedMs
        // holds 75 × 60000 = 4500000.
        assertEquals("name=Living room downloaded=0 type=(卡) alarmtime=" + Remote.day(-1) + " 14:00:00 duration=01:15:00",
                RemoteDownloadTest.row(viewer));
        assertEquals(Integer.valueOf(75 * 60000), Remote.get(RemotePlaybackManager.getInstance(), "elapsedMs"));
    }

    @Test
    public void aDownloadWithoutADeviceSessionStopsAndShowsAsFailed() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 1);
        // The camera goes offline only after the viewer is open, so only the download lacks a
        // session. The save still queues the download, as its toast shows, and then the manager
        // stops.
        SdkPlatform.camera("HMA1001").online = false;
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("下载文件保存在本地图像中");
        TestSupport.waitFor(() -> !RemotePlaybackManager.getInstance().isRunning());
        TestSupport.later(100);
        // The float button is hidden, but the download list reached through iv_float_download
        // shows the entry as failed. A second save of the same file is refused because it is
        // already listed.
        assertFalse(Remote.shown(viewer, R.id.btn_remote_image_float));
        viewer.findViewById(R.id.iv_float_download).performClick();
        RemoteDownloadActivity manager = (RemoteDownloadActivity) TestSupport.next(viewer);
        assertEquals("下载失败", Remote.text(manager, R.id.tv_download_state));
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("文件已存在下载列表中");
    }
}
