/*
 * Exercises the viewers opened from RemoteImageActivity: the SD picture viewer, remote playback of
 * an SD recording, and the cloud viewer with its pictures and videos. Pictures are saved to the
 * album and shared through saveAndShareToQq, which reads back what the share service recorded in
 * its contents. Recordings are played, paused and run to their end through Remote helpers that
 * count open streams by kind.
 */
package com.syrovan.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.remoteimage.RemoteImgCloudShowActivity;
import com.syrovan.remoteimage.RemoteImgSDShowActivity;
import com.syrovan.sdk.SdkPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.syrovan.utility.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The SD picture viewer, remote playback in it, the cloud viewer. */
@RunWith(RobolectricTestRunner.class)
public class RemoteViewerTest {
    /**
     * Looked up from the share factory under com.umeng.share; its contents hold what was set for
     * each platform.
     */
    private final UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Rule
    public final TestRule remote = Remote.rule();

    @Before
    public void setUp() {
        // Cleared before each test, so the QQ bitmap check passes only on content set during that
        // test.
        share.contents.clear();
    }

    /** Saves the picture shown into the album, then shares it: taps QQ in the share popup; the stand-in posts what the page set for QQ. */
    private void saveAndShareToQq(Activity viewer) {
        // Counts the album folder before and after saving: one saved picture adds exactly one
        // file.
        int pictures = Remote.files(viewer, 2).length;
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("保存成功");
        assertEquals(pictures + 1, Remote.files(viewer, 2).length);
        viewer.findViewById(R.id.share).performClick();
        // The share popup is the latest PopupWindow the application shadow has seen, and QQ is the
        // third entry of its first row.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        // String.valueOf gives "null" when no toast was shown, so the check also passes then; only
        // a share-failure toast fails it.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        assertNotNull(share.contents.get(SHARE_MEDIA.QQ).image.bitmap);
    }

    @Test
    public void sdPictureViewerFetchesThePictureThenSavesSharesAndDeletes() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        // Item 0 of day -1 opens as a picture: save and share show, and the play control does not.
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 0);
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.btn_remote_save));
        String time = Remote.day(-1) + " 12:01:40";
        assertEquals(time, Remote.text(viewer, R.id.date));
        assertTrue(Remote.shown(viewer, R.id.share));
        assertFalse(Remote.shown(viewer, R.id.iv_play_control));
        // The fetched picture is cached under media path kind 7, named by its time with the colons
        // removed; a non-empty file proves the download.
        assertTrue(new File(AppUtils.getMediaFilePath(7, time.replaceAll(":", ""), viewer)).length() > 0);

        saveAndShareToQq(viewer);

        // Deleting the shown picture leaves three records and five camera files. The viewer then
        // moves on to the 12:00:00 recording, which has a play control.
        TestSupport.confirm(viewer, R.id.delete);
        TestSupport.waitFor(() -> Remote.records().size() == 3);
        assertEquals(5, SdkPlatform.camera("HMA1001").files.size());
        assertEquals(Remote.day(-1) + " 12:00:00", Remote.text(viewer, R.id.date));
        assertTrue(Remote.shown(viewer, R.id.iv_play_control));
    }

    @Test
    public void remotePlaybackPlaysPausesMutesCapturesAndFillsTheScreenInLandscape() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        // Item 1 is a recording, so its viewer offers playback in place of a saved picture.
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 1);
        assertTrue(Remote.shown(viewer, R.id.iv_play_control));
        viewer.findViewById(R.id.iv_play_control).performClick();
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.playback_content));
        // in portrait the player has the size of a video picture
        assertTrue(viewer.findViewById(R.id.playback_content).getLayoutParams().width >= 320
                && viewer.findViewById(R.id.playback_content).getLayoutParams().height >= 180);
        assertEquals(1, Remote.streams("remote"));
        Remote.playPauseMuteCapture(viewer, R.id.iv_play_local, "playing");
        // A copy of the current configuration, turned to landscape and passed straight to
        // onConfigurationChanged, hides the title bar, shows the pager's back button and stretches
        // the player to full width.
        Configuration landscape = new Configuration(viewer.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        viewer.onConfigurationChanged(landscape);
        TestSupport.later(100);
        assertFalse(Remote.shown(viewer, R.id.rl_imagebrowse_title));
        assertTrue(Remote.shown(viewer, R.id.btn_pager_back));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, viewer.findViewById(R.id.playback_content).getLayoutParams().width);

        Remote.runOutThenHome(viewer, "remote");
    }

    @Test
    public void cloudViewerShowsSavesSharesDeletesAndPlaysAVideo() {
        // The camera's third cloud item gets a length of 14, which the player's time text later
        // reads as 00:14.
        SdkPlatform.camera("HMA1001").cloudItems.get(2).length = 14;
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        page.findViewById(R.id.tv_cloud).performClick();
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_cloud_progress));
        // Removing the cached cloud files (kind 6) makes the viewer fetch the picture again, which
        // the wait on the cache file then confirms.
        for (File cached : Remote.files(page, 6)) {
            cached.delete();
        }
        RemoteImgCloudShowActivity viewer = (RemoteImgCloudShowActivity) Remote.view(page, R.id.remote_cloud_grid, 1);
        String time = Remote.day(-1) + " 08:05:12";
        assertEquals(time, Remote.text(viewer, R.id.date));
        assertTrue(Remote.shown(viewer, R.id.btn_remote_save));
        assertFalse(Remote.shown(viewer, R.id.iv_play_control));
        // Cloud cache names replace colons with dashes, whereas the SD cache name simply drops
        // them.
        File cache = new File(AppUtils.getMediaFilePath(6, time.replaceAll(":", "-"), viewer));
        TestSupport.waitFor(() -> cache.length() > 0);

        saveAndShareToQq(viewer);

        ((ViewPager) viewer.findViewById(R.id.local_playback_pager)).setCurrentItem(0);
        TestSupport.later(100);
        // Page 0 holds the cloud video, so it has a play control and no save button.
        assertTrue(Remote.shown(viewer, R.id.iv_play_control));
        assertFalse(Remote.shown(viewer, R.id.btn_remote_save));
        viewer.findViewById(R.id.iv_play_control).performClick();
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.playback_content));
        assertEquals(1, Remote.streams("local"));
        TestSupport.later(600);
        // the video plays for the cloud item's own length
        assertEquals("00:00/00:14", Remote.text(viewer, R.id.tv_time));
        // Advancing the SDK clock 15 s, past the 14 s length, ends the video and closes the local
        // stream.
        SdkPlatform.advance(15000);
        TestSupport.later(600);
        TestSupport.waitForPolling(() -> Remote.streams("local") == 0);

        // the web service is called off the main thread: a slow one leaves the page free
        assertTrue(Remote.whileSdkBusy(() -> TestSupport.confirm(viewer, R.id.delete)) < 1000);
        Remote.toast("删除成功");
        // One cloud item is left in the DataStore, and the camera has two.
        assertEquals(1, DeviceController.getInstance().getDataStore().recordItems.size());
        assertEquals(2, SdkPlatform.camera("HMA1001").cloudItems.size());
    }
}
