/*
 * Checks the main screen's other tabs and the pages they open: the public live grid, the Around
 * and More tabs, the in-app browser with its chrome and download handlers, and the MyWeiXinAccount
 * page. Tests log in through TestSupport and switch tabs with tab(), which clicks a tab and waits
 * until one of its views is shown. They then click a row and read the intent the application
 * recorded through started(). started() pops the next recorded start, so each click is followed by
 * exactly one read, and a null result means nothing was started.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrovan.TestSupport;
import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.more.AboutActivity;
import com.syrovan.more.LiveListActivity;
import com.syrovan.more.LocalImgActivity;
import com.syrovan.more.MyAccountActivity;
import com.syrovan.push.PushSettingActivity;
import com.syrovan.remoteimage.RemoteDownloadActivity;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.webview.QQWebViewActivity;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Public live grid, Around tab, More tab, browser, WeChat page. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static Intent started() {
        // Removes and returns the oldest start recorded on the application, or null if none is
        // pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void opens(Class<?> page) {
        assertEquals(page.getName(), started().getComponent().getClassName());
    }

    private void tab(int layout, int shown) {
        main.findViewById(layout).performClick();
        // Tab content is built asynchronously, so the test polls until the view exists and is on
        // screen.
        TestSupport.waitFor(() -> main.findViewById(shown) != null && main.findViewById(shown).isShown());
    }

    @Test
    public void publicLiveGridPagesOpensOnlineCamerasAndRefuses() {
        main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        DeviceController.getInstance().getDataStore().appName = "other";
        tab(R.id.Onlookers_layout, R.id.lv_share_list_pullrefresh);
        PullToRefreshGridView pull = (PullToRefreshGridView) main.findViewById(R.id.lv_share_list_pullrefresh);
        GridView grid = pull.getRefreshableView();
        // The seed data shares three cameras, and the one at position 2 is offline.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
        ListAdapter adapter = grid.getAdapter();
        View online = adapter.getView(0, null, grid);
        assertEquals("Front door", ((TextView) online.findViewById(R.id.tv_share_video_name)).getText().toString());
        View offline = adapter.getView(2, null, grid);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_camera_disonline).getVisibility());
        // a view reused for an upgrading camera hides its play label, and reused again for an online one takes taps
        HMDefines.LiveDeviceInfo first = (HMDefines.LiveDeviceInfo) DeviceController.getInstance().getDataStore().liveDevices.get(0);
        View reused = adapter.getView(0, null, grid);
        first.upgradeState = 2;
        adapter.getView(0, reused, grid);
        assertEquals(View.GONE, reused.findViewById(R.id.btn_camera_play).getVisibility());
        first.upgradeState = 0;
        adapter.getView(0, reused, grid);
        assertTrue(reused.findViewById(R.id.item_camera_view).isEnabled());
        offline.findViewById(R.id.item_camera_view).performClick();
        assertEquals("该设备不在线，不能查看视频", ShadowToast.getTextOfLatestToast());
        // The offline camera shows a toast and starts nothing.
        assertNull(started());

        online.findViewById(R.id.item_camera_view).performClick();
        Intent play = started();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the relay host, port, serial and login key of the shared camera.
        assertEquals("relay.example", play.getStringExtra("ip"));
        assertEquals("6002", play.getStringExtra("port"));
        assertEquals("HMA1002", play.getStringExtra("sn"));
        assertEquals("P4X8N1", play.getStringExtra("login_key"));

        // Sharing one more camera on the platform and then pulling to refresh grows the grid from
        // 3 to 4.
        SdkPlatform.camera("HMA1001").shared = true;
        DeviceListTest.pull(pull);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4);

        // With the session marked logged out, tapping an online camera starts nothing and shows a
        // dialog instead.
        DeviceController.getInstance().getDataStore().isLoggedIn = false;
        online.findViewById(R.id.item_camera_view).performClick();
        assertNull(started());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aroundTabOpensLiveShowForumAndShop() {
        main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        tab(R.id.Onlookers_layout, R.id.ll_arround_share);
        main.findViewById(R.id.ll_arround_share).performClick();
        opens(LiveListActivity.class);
        // Opening the live list sets a flag in the data store.
        assertTrue(DeviceController.getInstance().getDataStore().liveListOpened);
        main.findViewById(R.id.ll_arround_suggestion).performClick();
        Intent forum = started();
        assertEquals(QQWebViewActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("用户反馈", forum.getStringExtra("name"));
        main.findViewById(R.id.ll_arround_shop).performClick();
        opens(MyWeiXinAccount.class);
    }

    @Test
    public void moreTabRowsOpenTheirScreensAndShowTheOemLabel() {
        main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        // Set before the More tab is shown, so its label displays this value.
        DeviceController.getInstance().getDataStore().oemName = "Syrovan OEM";
        tab(R.id.more_layout, R.id.ll_more_about);
        assertEquals("Syrovan OEM", ((TextView) main.findViewById(R.id.tv_more_oem)).getText().toString());
        // rows and pages are parallel arrays: each row must open the class at the same index.
        int[] rows = {R.id.ll_more_myaccount, R.id.ll_more_localcapture, R.id.ll_more_push_setting,
                R.id.ll_more_download_manage, R.id.ll_more_about};
        Class<?>[] pages = {MyAccountActivity.class, LocalImgActivity.class, PushSettingActivity.class,
                RemoteDownloadActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent intent = started();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
        }
        main.findViewById(R.id.ll_more_flow).performClick();
        // The flow row starts no activity.
        assertNull(started());
    }

    @Test
    public void browserShowsThePageAndItsToolbarWorks() {
        String url = System.getProperty("syrovan.web.base") + "/pages/activity.html";
        // A bare Activity acts as the caller, so the intent comes entirely from
        // WebActivity.launch.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.launch(launcher, url, "春季活动");
        WebActivity web = (WebActivity) TestSupport.open(shadowOf(launcher).getNextStartedActivity());
        assertEquals("春季活动", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Page loads are asynchronous, so the test polls the WebView's url.
        TestSupport.waitFor(() -> url.equals(web.webView.getUrl()));
        web.webView.loadUrl(System.getProperty("syrovan.web.base") + "/pages/shop.html");
        // Home returns to the url given at launch, not to the page loaded last.
        web.findViewById(R.id.btnHome).performClick();
        TestSupport.waitFor(() -> url.equals(web.webView.getUrl()));
        // Refresh, back and forward are only clicked here; their effects are not asserted.
        web.findViewById(R.id.btnRefresh).performClick();
        web.findViewById(R.id.btnBack).performClick();
        web.findViewById(R.id.btnForward).performClick();

        WebChromeHandler chrome = new WebChromeHandler(web);
        Uri[] picked = new Uri[1];
        chrome.openFileChooser(new ValueCallback<Uri>() {
            public void onReceiveValue(Uri value) {
                picked[0] = value;
            }
        }, "image/*", "");
        // The handler starts a chooser for a result, and receiveResult delivers the picked URI
        // back through it to the callback.
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        assertEquals(Uri.parse("content://pictures/1"), picked[0]);

        View video = new View(web);
        // Showing a custom view attaches it to the window and switches to landscape, and hiding it
        // switches back to portrait.
        chrome.onShowCustomView(video, () -> { });
        assertTrue(video.isAttachedToWindow());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());

        new DownloadStartListener(web).onDownloadStart(url, "", "", "application/octet-stream", 1);
        // A download start first asks for confirmation, and the positive button goes on to show
        // the toast checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "fake message: i'll download...".equals(ShadowToast.getTextOfLatestToast()));

        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void weChatPageOpensAndCloses() {
        // Built directly, without logging in or passing through the Around tab.
        MyWeiXinAccount page = Robolectric.buildActivity(MyWeiXinAccount.class).setup().get();
        assertTrue(page.findViewById(R.id.iv_weixin_back).isShown());
        page.findViewById(R.id.iv_weixin_back).performClick();
        assertTrue(page.isFinishing());
    }
}
