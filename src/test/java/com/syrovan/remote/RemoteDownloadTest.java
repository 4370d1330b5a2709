/*
 * Robolectric tests of downloading a camera's SD-card recording. They cover starting the download
 * from the SD viewer, refusing repeated saves, the download manager's pending and finished lists,
 * deleting a download together with its files and table row, and playing the finished file. Each
 * test relies on Remote.rule for reset and settling and reaches its starting state through
 * Remote's navigation helpers. Downloads are driven by SdkPlatform.advance until
 * Remote.streams("download") or RemotePlaybackManager shows they ended. finished builds on
 * startDownload, then opens the manager from the More tab of Remote.main. Results are checked on
 * screen, in the RemotePlaybackDao table and in storage folders of types 1 and 2.
 */
package com.syrovan.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.remoteimage.RemoteDownloadActivity;
import com.syrovan.remoteimage.RemoteDownloadedPlayActivity;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.remoteimage.RemoteImgSDShowActivity;
import com.syrovan.remoteimage.RemotePlaybackDao;
import com.syrovan.remoteimage.RemotePlaybackManager;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Downloading an SD recording, the download manager, playing a download. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDownloadTest {
    /**
     * JUnit requires rule fields to be public; a new rule is built for each test instance.
     */
    @Rule
    public final TestRule remote = Remote.rule();

    /** The SD viewer on yesterday's 12:00 recording, its download started. */
    static RemoteImgSDShowActivity startDownload() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        // Cell 1 is the second SD cell of yesterday's four records, and the save starts the
        // download.
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 1);
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("下载文件保存在本地图像中");
        return viewer;
    }

    /** The only row of the download table, as column=value text. */
    static String row(Context context) {
        Cursor cursor = new RemotePlaybackDao(context).open().queryAll();
        StringBuilder row = new StringBuilder();
        // Exactly one row must exist; any other count fails before a column is read.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The five columns are joined as name=value pairs separated by spaces, and the trailing
        // space is trimmed, for example "name=Living room downloaded=1 …".
        for (String column : new String[] {"name", "downloaded", "type", "alarmtime", "duration"}) {
            row.append(column).append('=').append(cursor.getString(cursor.getColumnIndex(column))).append(' ');
        }
        cursor.close();
        return row.toString().trim();
    }

    @Test
    public void aRecordingDownloadsInTheBackgroundAndRepeatsAreRefused() {
        RemoteImgSDShowActivity viewer = startDownload();
        // The floating button shows while a download runs, and the download only counts as under
        // way once the manager is running and one download stream is open.
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.btn_remote_image_float));
        assertTrue(RemotePlaybackManager.getInstance().isRunning());
        TestSupport.waitFor(() -> Remote.streams("download") == 1);
        // A second save of the same recording, and a save of another item while this one runs
        // (pager page 3), are each refused with their own toast; the pager then returns to page 1.
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("文件已存在下载列表中");
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.local_playback_pager)).setCurrentItem(3);
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("已有文件正在下载");
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.local_playback_pager)).setCurrentItem(1);

        // 25 minutes is more than the 20:00 recording, so the download completes and the floating
        // button goes away.
        SdkPlatform.advance(25 * 60000);
        TestSupport.waitFor(() -> !Remote.shown(viewer, R.id.btn_remote_image_float));
        assertEquals("name=Living room downloaded=1 type=(卡) alarmtime=" + Remote.day(-1) + " 12:00:00 duration=20:00", row(viewer));
        // The finished file lands in the type 1 folder under a name that begins with the camera's
        // serial.
        File[] records = Remote.files(viewer, 1);
        assertEquals(1, records.length);
        assertTrue(records[0].getName().startsWith("_HMA1001"));
        // Saving a recording that has already been downloaded is refused as well.
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("该文件已下载");
    }

    @Test
    public void managerShowsThePendingDownloadsProgressAndCancelsIt() {
        RemoteImgSDShowActivity viewer = startDownload();
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.btn_remote_image_float));
        // The manager is opened from the floating icon while the download is still pending.
        viewer.findViewById(R.id.iv_float_download).performClick();
        RemoteDownloadActivity manager = (RemoteDownloadActivity) TestSupport.next(viewer);
        assertTrue(Remote.shown(manager, R.id.ll_remote_undownloaded));
        assertEquals("Living room", Remote.text(manager, R.id.tv_undownload_name));
        assertEquals("(卡)", Remote.text(manager, R.id.tv_undownload_type));
        assertEquals("正在下载", Remote.text(manager, R.id.tv_download_state));
        // The free-space line only has to match the pattern, because the sizes vary by host. The
        // split bar must have a positive width.
        assertTrue(Remote.text(manager, R.id.sd_capacity).matches("已用.*B,剩余.*B可用"));
        assertTrue(manager.findViewById(R.id.iv_sd_split).getLayoutParams().width > 0);
        ProgressBar progress = (ProgressBar) manager.findViewById(R.id.sb_download_remote);
        SdkPlatform.advance(60000);
        // The wait requires the bar's max to become 1200000 and its progress to reach at least
        // 480000 after one advanced minute.
        TestSupport.waitFor(() -> progress.getMax() == 1200000 && progress.getProgress() >= 480000);

        // A long press reveals the row's delete control. Deleting must stop the manager, close the
        // stream, remove the partial file and empty the table.
        manager.findViewById(R.id.ll_remote_undownloaded).performLongClick();
        assertTrue(Remote.shown(manager, R.id.ll_undownloaded_longpress));
        manager.findViewById(R.id.btn_undownloaded_delete).performClick();
        TestSupport.waitFor(() -> Remote.shown(manager, R.id.tv_download_nodata));
        assertEquals("还没有下载的任务", Remote.text(manager, R.id.tv_download_nodata));
        assertFalse(RemotePlaybackManager.getInstance().isRunning());
        TestSupport.waitFor(() -> Remote.streams("download") == 0);
        assertEquals(0, Remote.files(manager, 1).length);
        assertEquals(0, new RemotePlaybackDao(manager).open().queryAll().getCount());
    }

    /** A download finished, then the manager from More: its finished list. */
    static RemoteDownloadActivity finished() {
        RemoteImgSDShowActivity viewer = startDownload();
        // Waiting for the stream first makes sure the download began before time is advanced past
        // its end.
        TestSupport.waitFor(() -> Remote.streams("download") == 1);
        SdkPlatform.advance(25 * 60000);
        TestSupport.waitFor(() -> !RemotePlaybackManager.getInstance().isRunning());
        // Remote.main still holds the page that startDownload logged in through.
        return (RemoteDownloadActivity) TestSupport.more(Remote.main, R.id.ll_more_download_manage);
    }

    @Test
    public void managerListsFinishedDownloadsAndDeletesOneWithItsFiles() {
        RemoteDownloadActivity manager = finished();
        ListView list = (ListView) manager.findViewById(R.id.lv_remote_downloaded);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds a detached row, so its text is read directly, and the same row view is
        // reused later for the long click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Living room", ((android.widget.TextView) row.findViewById(R.id.tv_download_name)).getText().toString());
        assertEquals("20:00", ((android.widget.TextView) row.findViewById(R.id.tv_download_duration)).getText().toString());
        // Switching to the pending tab shows the no-task text, and switching back restores the
        // finished list.
        manager.findViewById(R.id.title_undownloaded).performClick();
        assertEquals("还没有下载任务", Remote.text(manager, R.id.tv_download_nodata));
        manager.findViewById(R.id.title_downloaded).performClick();

        // The long-click listener is called with that row so its own delete button is shown and
        // clicked. The delete must also empty both the type 1 and type 2 folders.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        row.findViewById(R.id.btn_downloaded_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, Remote.files(manager, 1).length);
        assertEquals(0, Remote.files(manager, 2).length);
    }

    @Test
    public void aDownloadedRecordingPlaysPausesMutesAndCaptures() {
        RemoteDownloadActivity manager = finished();
        ListView list = (ListView) manager.findViewById(R.id.lv_remote_downloaded);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        RemoteDownloadedPlayActivity player = (RemoteDownloadedPlayActivity) TestSupport.next(manager);
        // The loading view shows at first; the wait then requires one local stream, no loading
        // view and the clock at 00:00.
        assertTrue(Remote.shown(player, R.id.view_loading));
        TestSupport.later(600);
        TestSupport.waitFor(() -> Remote.streams("local") == 1 && !Remote.shown(player, R.id.view_loading)
                && Remote.text(player, R.id.tv_time).equals("00:00/19:59"));
        // Captures go to the type 2 folder, so the count taken before the capture must grow by
        // exactly one.
        int pictures = Remote.files(player, 2).length;
        Remote.playPauseMuteCapture(player, R.id.iv_play, "playing");
        assertEquals(pictures + 1, Remote.files(player, 2).length);

        Remote.runOutThenHome(player, "local");
        // After the recording runs out and the player finishes, the clock is back at 00:00.
        assertEquals("00:00/19:59", Remote.text(player, R.id.tv_time));
    }

    /** The finished download opened from the manager, playing. */
    private static ActivityController<RemoteDownloadedPlayActivity> play(RemoteDownloadActivity manager) {
        ListView list = (ListView) manager.findViewById(R.id.lv_remote_downloaded);
        // The click only records the start intent, and the player is built from it with a
        // controller so the test can drive its lifecycle; setup runs it through to resumed and
        // visible.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ActivityController<RemoteDownloadedPlayActivity> player =
                Robolectric.buildActivity(RemoteDownloadedPlayActivity.class, TestSupport.started()).setup();
        TestSupport.later(600);
        TestSupport.waitFor(() -> Remote.streams("local") == 1 && !Remote.shown(player.get(), R.id.view_loading));
        return player;
    }

    @Test
    public void aPlayerLeftMutedGivesTheSoundBack() {
        ActivityController<RemoteDownloadedPlayActivity> player = play(finished());
        AudioManager audio = (AudioManager) player.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        player.get().findViewById(R.id.btn_volume).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Leaving by the back button and the full pause, stop and destroy must restore the volume
        // of 5 that was set before muting.
        player.get().findViewById(R.id.btn_back).performClick();
        player.pause().stop().destroy();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaptureThatDoesNotDecodeSaysSo() {
        RemoteDownloadedPlayActivity player = play(finished()).get();
        SdkPlatform.camera("HMA1001").garbledFrames = true;
        int pictures = Remote.files(player, 2).length;
        Remote.tap(player, R.id.btn_capture);
        Remote.toast("拍照失败");
        assertEquals(pictures, Remote.files(player, 2).length);
    }
}
