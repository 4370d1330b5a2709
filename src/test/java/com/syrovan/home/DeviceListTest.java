/*
 * Tests the main screen after login: its tabs and unread dot, the device list with its rows and
 * row buttons, the banner, and the update dialog. devices logs in, opens the Devices tab and waits
 * until the loading spinner is gone and the adapter holds the expected number of rows. The row
 * helpers build fresh views from the adapter instead of reading the list's children. pull sends
 * touch events for a pull-to-refresh. Runs in native graphics mode so that thumbnail pixels can be
 * read. NewerVersionOffered is an application class that sets a newer version property before the
 * app starts.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.RemoteImageActivity;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main tabs and red dot, the device list, its row actions, banner, update dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceListTest {
    /**
     * Both fields are set by devices and read by the row helpers, so devices must run before them.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // System properties last across tests in the same JVM, so the offered version is cleared
        // to keep it out of later tests.
        System.clearProperty("umeng.update.version");
    }

    /** Logs in and opens the Devices tab; waits for the rows. */
    private void devices(String user, String password, int rows) {
        main = (MainActivity) TestSupport.devicesTab(user, password);
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.camera_list_pullrefresh);
        list = pull.getRefreshableView();
        TestSupport.waitFor(() -> main.findViewById(R.id.cameralist_progress).getVisibility() == View.GONE
                && adapter().getCount() == rows);
    }

    private DeviceListAdapter adapter() {
        // The pull-to-refresh list wraps the adapter in a HeaderViewListAdapter, so the wrapper is
        // taken off first.
        return (DeviceListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row each time, so changing the returned
        // view does not touch the screen.
        return adapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row showing this camera name. */
    private View row(String name) {
        for (int i = 0; i < adapter().getCount(); i++) {
            // Matches by prefix, so a name followed by more text still counts. The first matching
            // row is built a second time to return it.
            if (text(row(i), R.id.item_camera_name).startsWith(name)) {
                return row(i);
            }
        }
        // Failing here is itself the assertion that no row shows the name.
        throw new AssertionError("no row " + name);
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pull(View pullToRefresh) {
        // A short advance of the clock first lets any pending work on the main thread run.
        TestSupport.later(100);
        long t = SystemClock.uptimeMillis();
        // Presses at y=10 near the top, moves down in 30 px steps to y=900 (30 moves, 30 ms
        // apart), then releases at t+1000, which pulls far enough to start a refresh.
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void tabsSwitchTheirPagesAndTheDotFollowsTheUnreadCount() {
        main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        View alarms = main.findViewById(R.id.messgae_alarm_pullrefresh);
        assertTrue(alarms.isShown());
        // The dot depends on the unread count loaded after login, so the test waits for it before
        // going through the tabs.
        TestSupport.waitFor(() -> main.msgUnreadImage.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.list_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.camera_list_pullrefresh) != null);
        assertFalse(alarms.isShown());
        main.findViewById(R.id.Onlookers_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_arround_share) != null);
        assertFalse(main.findViewById(R.id.camera_list_pullrefresh).isShown());
        main.findViewById(R.id.more_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.btn_more_logout) != null && main.findViewById(R.id.btn_more_logout).isShown());
        // Marking everything read changes nothing on screen; the dot goes away only after the
        // alarm list is pulled and reloaded.
        DeviceController.getInstance().markAllAlarmHistoryRead();
        main.findViewById(R.id.msg_layout).performClick();
        pull(alarms);
        TestSupport.waitFor(() -> main.msgUnreadImage.getVisibility() != View.VISIBLE);
    }

    @Test
    public void listShowsNamesOnlineStateAndGreyThumbnailsAndFollowsTheRefresh() {
        devices("13800000001", "abc12345", 3);
        assertEquals(View.GONE, row("Living room").findViewById(R.id.tv_camera_disonline).getVisibility());
        assertEquals(View.VISIBLE, row("Garage").findViewById(R.id.tv_camera_disonline).getVisibility());
        assertEquals(View.VISIBLE, row("Living room").findViewById(R.id.firmware_update).getVisibility());
        assertEquals(View.INVISIBLE, row("Front door").findViewById(R.id.firmware_update).getVisibility());
        assertTrue(grey(row("Garage")));
        assertFalse(grey(row("Living room")));

        // The name is changed only on the platform; the rows show it only after a reload.
        SdkPlatform.camera("HMA1001").name = "Kitchen";
        // A reload's loader run on this thread: until its answer is handled, the rows shown stay.
        DeviceListFragment fragment = adapter().fragment;
        // The loader is run here with an answer message taken from the fragment's handler, tagged
        // with the fragment's request count after incrementing it, so the answer is numbered as
        // the most recent request.
        Message answer = fragment.observer.listHandler.obtainMessage();
        answer.arg1 = ++fragment.requestCount;
        new DeviceListLoader(fragment, fragment.cameraId, answer).run();
        // The loader has finished, but its answer is still queued, so the list must still show the
        // old three rows.
        assertEquals(3, adapter().getCount());
        // Running the main looper delivers the queued answer, and only then does the renamed row
        // appear.
        shadowOf(Looper.getMainLooper()).idle();
        row("Kitchen");

        // With its owner removed, the camera leaves the account, so a pull-to-refresh should bring
        // the list to two rows.
        SdkPlatform.camera("HMA1003").owner = null;
        pull(main.findViewById(R.id.camera_list_pullrefresh));
        TestSupport.waitFor(() -> adapter().getCount() == 2);
        row("Kitchen");
    }

    /** Waits for the row's thumbnail and tells whether it is drawn in shades of grey. */
    private static boolean grey(View row) {
        ImageView image = (ImageView) row.findViewById(R.id.item_camera_view);
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Compares the blue (low byte), green (next byte) and red (third byte) of the centre
        // pixel: 0xFF808080 has all three equal and counts as grey, and 0xFF8080FF does not.
        return (pixel & 0xff) == ((pixel >> 8) & 0xff) && (pixel & 0xff) == ((pixel >> 16) & 0xff);
    }

    @Test
    public void anAccountWithNoCameraGetsTheDemoListWithItsShop() {
        // Both of the account's cameras lose their owner, so it has none and gets the three-row
        // demo list.
        SdkPlatform.camera("HMC3001").owner = null;
        SdkPlatform.camera("HMC3002").owner = null;
        devices("13900000002", "bob12345", 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_demonstration_add).getVisibility());
        View demo = row("Front door");
        assertTrue(text(demo, R.id.item_camera_name).startsWith("Front door"));
        // Demo rows hide the settings button.
        assertEquals(View.GONE, demo.findViewById(R.id.item_camera_setting).getVisibility());
        demo.findViewById(R.id.tv_demonstration_shop).performClick();
        assertEquals(MyWeiXinAccount.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rowActionsOpenLiveViewSettingsAndRemoteImages() {
        devices("13800000001", "abc12345", 3);
        row("Front door").findViewById(R.id.item_camera_view).performClick();
        Intent play = started();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Front door", play.getStringExtra("camera_name"));
        assertEquals(DeviceController.getInstance().getDataStore().getCurrentDevice().nodeId, play.getIntExtra("nodeId", -1));
        // Tapping a row first makes its camera the current device, and the intent carries that
        // device's node id.
        assertEquals("HMA1002", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
        row("Garage").findViewById(R.id.item_camera_view).performClick();
        // Garage is the offline camera; tapping its image starts nothing.
        assertNull(started());

        row("Garage").findViewById(R.id.item_camera_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("HMA1003", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
        row("Living room").findViewById(R.id.btn_remoteimg).performClick();
        assertEquals(RemoteImageActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("HMA1001", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);

        // With no network the live view is refused with a dialog, even for the online Front door
        // camera.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row("Front door").findViewById(R.id.item_camera_view).performClick();
        assertNull(started());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowReusedAfterAnUpgradingCameraIsDrawnForItsNewCamera() {
        devices("13800000001", "abc12345", 3);
        java.util.List<?> cameras = DeviceController.getInstance().getDataStore().channelStates;
        // Upgrade state 2 is set only on HMA1001, so of the three redraws below only the last one
        // should hide the play button.
        TestSupport.camera("HMA1001").upgradeState = 2;
        View reused = row("Living room");
        // Adapter positions follow the order of the store's device states, so indexOf gives each
        // camera's row position.
        adapter().getView(cameras.indexOf(TestSupport.camera("HMA1003")), reused, list);
        // One view is redrawn for each camera in turn: every redraw must replace what the previous
        // camera left, the offline text, the disabled image and the hidden play button.
        assertEquals(main.getString(R.string.device_offline), text(reused, R.id.tv_camera_disonline));
        adapter().getView(cameras.indexOf(TestSupport.camera("HMA1002")), reused, list);
        assertTrue(reused.findViewById(R.id.item_camera_view).isEnabled());
        adapter().getView(cameras.indexOf(TestSupport.camera("HMA1001")), reused, list);
        assertEquals(View.GONE, reused.findViewById(R.id.btn_camera_play).getVisibility());
    }

    @Test
    public void bannerOpensTheOfferedPageAndHidesAfterAMinute() {
        devices("13800000001", "abc12345", 3);
        View banner = main.findViewById(R.id.rl_activity);
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("云存储新套餐上线啦", ((TextView) main.findViewById(R.id.tv_activity)).getText().toString());
        String base = System.getProperty("syrovan.web.base");
        // The shop address is saved in the user_info preferences after the banner data arrives, so
        // the test waits for it.
        TestSupport.waitFor(() -> main.getSharedPreferences("user_info", 0).contains("shop_url"));
        assertEquals(base + "/pages/shop.html", main.getSharedPreferences("user_info", 0).getString("shop_url", null));
        banner.performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/pages/activity.html", web.getStringExtra("url"));
        // Tapping the banner also hides it.
        assertEquals(View.GONE, banner.getVisibility());

        banner.setVisibility(View.VISIBLE);
        // The banner is made visible again by hand, so hiding it after 60000 ms shows the timeout
        // is still running after the tap.
        TestSupport.later(60000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * The app as started with a newer version set on offer: its own start asks for the update,
     * before the web stand-in (set up by each test) has an address, as on a run's first start.
     */
    public static class NewerVersionOffered extends HomeApplication {
        @Override
        public void onCreate() {
            // The property must be set before super.onCreate, because the app's own startup checks
            // for the update.
            System.setProperty("umeng.update.version", "9.9.9");
            // The web address is cleared so the update check runs before any web address exists,
            // as on the first start of a run.
            System.clearProperty("syrovan.web.base");
            super.onCreate();
        }
    }

    @Test
    @Config(application = NewerVersionOffered.class)
    public void aNewerVersionBringsTheUpdateDialogAndTheDownloadToast() {
        devices("13800000001", "abc12345", 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("9.9.9", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast comes only after the download finishes, so the test waits for text starting
        // with the download-success words.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功"));
    }

    @Test
    public void noNewerVersionNoDialog() {
        devices("13800000001", "abc12345", 3);
        // Progress dialogs may appear during loading; any other kind of dialog fails, since that
        // would mean an update prompt.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown instanceof android.app.ProgressDialog);
        }
    }
}
