package com.syrovan.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import vendor.web.LoopbackWebServer;

/** Issue 8, jobs 5, 6 and 10: the SD picture viewer, remote playback in it, the cloud viewer. */
@RunWith(RobolectricTestRunner.class)
public class RemoteViewerTest {
    private final UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");

    @BeforeClass
    public static void web() throws Exception {
        if (System.getProperty("syrovan.web.base") == null) {
            LoopbackWebServer.start();
        }
    }

    @After
    public void settle() {
        Remote.settle();
    }

    @Before
    public void setUp() {
        Remote.reset();
        share.contents.clear();
    }

    /** Taps QQ in the share popup the page opened; the stand-in posts what the page set for QQ. */
    private void shareToQq(PopupWindow popup) {
        assertTrue(popup.isShowing());
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        assertNotNull(share.contents.get(SHARE_MEDIA.QQ).image.bitmap);
    }

    private static int album(Activity page) {
        return new File(AppUtils.getStorageDirectory(page, 2)).list().length;
    }

    @Test
    public void sdPictureViewerFetchesThePictureThenSavesSharesAndDeletes() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 0);
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.btn_remote_save));
        String time = Remote.day(-1) + " 12:01:40";
        assertEquals(time, Remote.text(viewer, R.id.date));
        assertTrue(Remote.shown(viewer, R.id.share));
        assertFalse(Remote.shown(viewer, R.id.iv_play_control));
        assertTrue(new File(AppUtils.getMediaFilePath(7, time.replaceAll(":", ""), viewer)).length() > 0);

        int pictures = album(viewer);
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("保存成功");
        assertEquals(pictures + 1, album(viewer));
        viewer.findViewById(R.id.share).performClick();
        shareToQq(Remote.get(viewer, "playerListener"));

        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        TestSupport.waitFor(() -> Remote.records().size() == 3);
        assertEquals(5, SdkPlatform.camera("HMA1001").files.size());
        assertEquals(Remote.day(-1) + " 12:00:00", Remote.text(viewer, R.id.date));
        assertTrue(Remote.shown(viewer, R.id.iv_play_control));
    }

    @Test
    public void remotePlaybackPlaysPausesMutesCapturesAndFillsTheScreenInLandscape() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        RemoteImgSDShowActivity viewer = (RemoteImgSDShowActivity) Remote.view(page, R.id.remote_sd_grid, 1);
        assertTrue(Remote.shown(viewer, R.id.iv_play_control));
        viewer.findViewById(R.id.iv_play_control).performClick();
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.playback_content));
        assertEquals(1, Remote.streams("remote"));
        SdkPlatform.advance(60000);
        TestSupport.later(600);
        assertEquals("01:00/19:59", Remote.text(viewer, R.id.tv_time));

        viewer.findViewById(R.id.iv_play_local).performClick();
        TestSupport.waitFor(() -> !(Boolean) Remote.get(viewer, "playing"));
        SdkPlatform.advance(60000);
        TestSupport.later(600);
        assertEquals("01:00/19:59", Remote.text(viewer, R.id.tv_time));
        viewer.findViewById(R.id.iv_play_local).performClick();
        TestSupport.waitFor(() -> (Boolean) Remote.get(viewer, "playing"));

        AudioManager audio = (AudioManager) viewer.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        viewer.findViewById(R.id.btn_volume).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        viewer.findViewById(R.id.btn_volume).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Remote.tap(viewer, R.id.btn_capture);
        Remote.toast("拍照成功");

        Configuration landscape = new Configuration(viewer.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        viewer.onConfigurationChanged(landscape);
        TestSupport.later(100);
        assertFalse(Remote.shown(viewer, R.id.rl_imagebrowse_title));
        assertTrue(Remote.shown(viewer, R.id.btn_pager_back));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, viewer.findViewById(R.id.playback_content).getLayoutParams().width);

        SdkPlatform.advance(20 * 60000);
        TestSupport.later(600);
        TestSupport.waitForPolling(() -> Remote.streams("remote") == 0);
        viewer.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "homekey"));
        TestSupport.waitFor(viewer::isFinishing);
    }

    @Test
    public void cloudViewerShowsSavesSharesDeletesAndPlaysAVideo() {
        RemoteImageActivity page = Remote.yesterday("HMA1001", 4);
        page.findViewById(R.id.tv_cloud).performClick();
        TestSupport.waitFor(() -> !Remote.shown(page, R.id.remote_cloud_progress));
        for (File cached : new File(AppUtils.getStorageDirectory(page, 6)).listFiles()) {
            cached.delete();
        }
        RemoteImgCloudShowActivity viewer = (RemoteImgCloudShowActivity) Remote.view(page, R.id.remote_cloud_grid, 1);
        String time = Remote.day(-1) + " 08:05:12";
        assertEquals(time, Remote.text(viewer, R.id.date));
        assertTrue(Remote.shown(viewer, R.id.btn_remote_save));
        assertFalse(Remote.shown(viewer, R.id.iv_play_control));
        File cache = new File(AppUtils.getMediaFilePath(6, time.replaceAll(":", "-"), viewer));
        TestSupport.waitFor(() -> cache.length() > 0);

        int pictures = album(viewer);
        Remote.tap(viewer, R.id.btn_remote_save);
        Remote.toast("保存成功");
        assertEquals(pictures + 1, album(viewer));
        viewer.findViewById(R.id.share).performClick();
        shareToQq(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ((ViewPager) viewer.findViewById(R.id.local_playback_pager)).setCurrentItem(0);
        TestSupport.later(100);
        assertTrue(Remote.shown(viewer, R.id.iv_play_control));
        assertFalse(Remote.shown(viewer, R.id.btn_remote_save));
        viewer.findViewById(R.id.iv_play_control).performClick();
        TestSupport.waitFor(() -> Remote.shown(viewer, R.id.playback_content));
        assertEquals(1, Remote.streams("local"));
        TestSupport.later(600);
        assertEquals("00:00/00:20", Remote.text(viewer, R.id.tv_time));
        SdkPlatform.advance(25000);
        TestSupport.later(600);
        TestSupport.waitForPolling(() -> Remote.streams("local") == 0);

        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        Remote.toast("删除成功");
        assertEquals(1, DeviceController.getInstance().getDataStore().recordItems.size());
        assertEquals(2, SdkPlatform.camera("HMA1001").cloudItems.size());
    }
}
